/*
 * Settings screen with cache clearing, update checking and logout. onResume recomputes the cache
 * size, refreshes the version text and shows the logout area only for a logged-in user. Clicks go
 * through SettingClickListener, and clearing and logout first ask for confirmation in a
 * ConfirmDialog. When clearing finishes, onMessage sets the cache text to the empty value instead
 * of measuring again.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.voucher.SwitchSetting;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;

/**
 * 设置界面
 */
public class SettingActivity extends BaseFragmentActivity {
	static final int CLEAR_CACHE_DONE = 1030;
	/**
	 * Shown right after clearing, without recomputing the size.
	 */
	private static final String EMPTY_CACHE_SIZE = "0.0K";
	private TextView versionStatusView;
	TextView cacheSizeView;
	RelativeLayout clearCacheLayout;

	/**
	 * Run on the app thread pool when clearing is confirmed; it sends CLEAR_CACHE_DONE when done.
	 */
	Thread cacheThread = new ClearCacheThread(this);

	private View.OnClickListener clickListener = new SettingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initViews() {
		setTitle("设置");

		versionStatusView = (TextView) findViewById(R.id.tvVersionStatus);
		cacheSizeView = (TextView) findViewById(R.id.tv_cash);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.rlClearCache);
	}

	@Override
	protected void initData() {
		// 清除缓存
		findViewById(R.id.rlClearCache).setOnClickListener(clickListener);
		// 版本检测
		findViewById(R.id.rlCheckUpdate).setOnClickListener(clickListener);
		// 退出登录
		findViewById(R.id.tv_logout).setOnClickListener(clickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadCacheSize();
		showVersionStatus();
		// 是否已登录：
		if (isLoggedIn()) {
			findViewById(R.id.layout_logon).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layout_logon).setVisibility(View.GONE);
		}
	}

	private void showVersionStatus() {
		Object obj = BaseApplication.getInstance().getObject(
				"update_info_bean");
		// With no stored update info, the version text is left as the layout has it.
		if (obj != null) {
			SwitchSetting versionBean = (SwitchSetting) obj;
			// Empty, or equal to the installed version name, means up to date (as UpdateHandler
			// counts it); any other value is shown as a new version.
			if (TextUtils.isEmpty(versionBean.switchValue) || versionBean.switchValue
					.equals(BaseApplication.getInstance().getVersionName())) {
				versionStatusView.setText("已是最新版本");
			} else {
				versionStatusView.setText("发现新版本" + versionBean.switchValue);
			}
		}
	}

	final void confirmClearCache() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("确定清除缓存？");
		dialog.setNegativeButton("取消", null);
		// Clearing starts only from the positive button; the cancel button is given no listener.
		dialog.setPositiveButton("确定", new ClearCacheListener(this));
		dialog.show();
	}

	/**
	 * Uses the same confirmation text as the user-info screen; the positive button clears the user
	 * info and closes this screen.
	 */
	final void confirmLogout() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("猫客，真的要退出美猫吗？");
		dialog.setNegativeButton("取消", null);
		dialog.setPositiveButton("退出", new LogoutListener(this));
		dialog.show();
	}
	
	final void checkUpdate() {
		AppUpdateChecker checker = new AppUpdateChecker(this, false);
		checker.checkUpdate();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Sent by ClearCacheThread once the cache is cleared.
		case CLEAR_CACHE_DONE:
			cacheSizeView.setText(EMPTY_CACHE_SIZE);
			break;
		}
	}

	private void loadCacheSize() {
		new CacheSizeTask(this).execute();
	}
}
