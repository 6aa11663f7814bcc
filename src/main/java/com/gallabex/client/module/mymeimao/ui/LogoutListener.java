/*
 * Positive button of the logout dialog: clears the user info held by the application, then closes
 * the settings screen.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

import com.gallabex.client.BaseApplication;

class LogoutListener implements View.OnClickListener {
	final SettingActivity activity;

	LogoutListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseApplication.getInstance().clearUserInfo();
		activity.finish();
	}
}
