/*
 * Logs the user out from UserInfoActivity. It clears the user info held by the application object
 * and then finishes the activity.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

import com.gallabex.client.BaseApplication;

class LogoutClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;

	LogoutClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		BaseApplication.getInstance().clearUserInfo();
		activity.finish();
	}
}
