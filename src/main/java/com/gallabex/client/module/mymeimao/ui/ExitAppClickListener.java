/*
 * Handles the exit button of the mandatory upgrade dialog by logging the user out and exiting
 * through the application object.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

import com.gallabex.client.BaseApplication;

class ExitAppClickListener implements View.OnClickListener
{
	final AppUpdateChecker checker;

	ExitAppClickListener(AppUpdateChecker checker)
	{
		this.checker = checker;
	}

	@Override
	public void onClick(View v)
	{
		BaseApplication.getInstance().logoutAndExit();
	}
}
