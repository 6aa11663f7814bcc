/*
 * Checks the installed app version against the server's switch settings and, when it is behind,
 * shows an optional or a mandatory upgrade dialog. checkUpdate starts SoftUpdateTask with an
 * UpdateHandler, which stores the setting whose name ends with CLIENT_TYPE in updateInfo and then
 * calls checkVersion. The dialog click listeners read updateInfo and activity through the
 * package-visible fields. silent hides the loading indicator and every toast, so a background
 * check only shows something when an upgrade is due.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.Handler;

import app.request.SoftUpdateTask;
import app.voucher.SwitchSetting;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.view.ConfirmDialog;

public class AppUpdateChecker
{

	/**
	 * Suffix that UpdateHandler matches against each setting's switchName to pick this client's
	 * entry.
	 */
	public static final String CLIENT_TYPE = "android_gallabex_client";

	boolean silent = false;
	BaseFragmentActivity activity;
	/**
	 * Set by UpdateHandler before it calls checkVersion, and read later by the click listeners.
	 * Those readers do not check it for null.
	 */
	SwitchSetting updateInfo;

	public AppUpdateChecker(BaseFragmentActivity activity, boolean silent)
	{
		this.activity = activity;
		this.silent = silent;
	}

	public void checkUpdate()
	{
		// The request runs asynchronously and its result arrives through handler, which hides the
		// loading indicator shown below.
		new SoftUpdateTask(handler).execute();
		if (!silent)
		{
			activity.showLoading();
		}
	}

	/**
	 * Needs updateInfo to be set. The upgrade is mandatory only when the installed version appears
	 * exactly in the comma-separated forceUpdateValue; otherwise it is optional.
	 */
	public void checkVersion()
	{
		try
		{
			String currentVersion = BaseApplication.getInstance().getVersionName();
			// Versions compare number by number, e.g. "1.9" < "1.10" < "2.1". A non-numeric part
			// falls into the NumberFormatException branch.
			if (isOlder(currentVersion, updateInfo.switchValue))
			{
				boolean found = false;
				// Entries match by exact string, so a list such as "1.1, 1.2" holds " 1.2" with a
				// leading space, which never equals "1.2".
				String[] fv = updateInfo.forceUpdateValue.split(",");
				if (fv != null)
				{
					for (int i = 0; i < fv.length; i++)
					{
						if (currentVersion.equals(fv[i]))
						{
							found = true;
						}
					}
				}
				if (!found)
				{
					showUpgradeDialog();
				}
				else
				{
					showForceUpdateDialog();
				}
			}
			else
			{
				if (!silent)
				{
					activity.showToast("当前已是最新版本");
				}
			}
		}
		catch (NumberFormatException e)
		{
			if (!silent)
			{
				activity.showToast("服务端版本配置有误");
			}
		}
	}

	/**
	 * Missing trailing parts count as 0, so "1.2" against "1.2.0" returns false. The first
	 * differing part decides, e.g. "1.9.3" against "1.10" stops at 9 < 10 and returns true.
	 */
	private static boolean isOlder(String version, String latest)
	{
		String[] a = version.split("\\."), b = latest.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y)
			{
				return x < y;
			}
		}
		return false;
	}

	private void showUpgradeDialog()
	{
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setMessage(updateInfo.switchDetail);
		dialog.setNegativeButton("下次吧", new LaterClickListener(this));
		dialog.setPositiveButton("去升级", new UpgradeClickListener(this));
		dialog.show();
	}

	/**
	 * Cancelling, outside-touch cancelling and the close control are all turned off, which leaves
	 * the user only exit or upgrade.
	 */
	private void showForceUpdateDialog()
	{
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setCancelable(false);
		dialog.setMessage(updateInfo.switchDetail);
		dialog.setShowClose(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setNegativeButton("退出", new ExitAppClickListener(this));
		dialog.setPositiveButton("去升级", new ForceUpgradeClickListener(this));
		dialog.show();
	}

	/**
	 * Created when the field is initialised, so it already exists when checkUpdate passes it to
	 * the task.
	 */
	private Handler handler = new UpdateHandler(this);
}
