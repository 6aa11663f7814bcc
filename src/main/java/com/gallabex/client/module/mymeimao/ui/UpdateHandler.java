/*
 * Receives the update request's result on the main thread, hides the loading indicator and routes
 * the outcome. On success it stores the first setting ending with CLIENT_TYPE in the checker and
 * runs checkVersion only when that setting's version differs from the installed one. It also
 * caches the setting as "update_info_bean". A null list or a failed request gives a toast unless
 * the checker is silent.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.voucher.SwitchSetting;
import com.gallabex.client.BaseApplication;

import java.util.ArrayList;

class UpdateHandler extends Handler
{
	final AppUpdateChecker checker;

	UpdateHandler(AppUpdateChecker checker)
	{
		super();
		this.checker = checker;
	}

	@Override
	public void handleMessage(Message msg)
	{
		checker.activity.hideLoading();
		switch (msg.what)
		{
		case 112: // 功能列表抓取成功
			if (msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<SwitchSetting> list = (ArrayList<SwitchSetting>) msg.obj;
				// updateInfo is not cleared before this loop. When nothing matches, it keeps any
				// value from an earlier check on the same checker, and that value is processed
				// below.
				for (SwitchSetting item : list)
				{
					if (item.switchName.endsWith(AppUpdateChecker.CLIENT_TYPE))
					{
						checker.updateInfo = item;
						break;
					}
				}
				if (checker.updateInfo != null)
				{
					// Equal version strings give the up-to-date toast without any parsing.
					// Different strings still go through isOlder, so a server version lower than
					// the installed one ends in checkVersion's same toast.
					if (!TextUtils.isEmpty(checker.updateInfo.switchValue) && !(checker.updateInfo.switchValue.equals(BaseApplication.getInstance().getVersionName())))
					{
						checker.checkVersion();
					}
					else
					{
						if (!checker.silent)
						{
							checker.activity.showToast("当前已是最新版本");
						}
					}
					BaseApplication.getInstance().putObject("update_info_bean", checker.updateInfo);
				}
			}
			else
			{
				if (!checker.silent)
				{
					checker.activity.showToast("当前已是最新版本");
				}
			}
			break;
		case 113: // 功能列表抓取失败
			if (!checker.silent)
			{
				checker.activity.showToast("请求失败");
			}
			break;
		}
	}
}
