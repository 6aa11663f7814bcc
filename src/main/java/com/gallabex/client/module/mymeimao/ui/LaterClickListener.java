/*
 * Handles the "later" button of the optional upgrade dialog. Its onClick body is empty.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

class LaterClickListener implements View.OnClickListener
{
	final AppUpdateChecker checker;

	LaterClickListener(AppUpdateChecker checker)
	{
		this.checker = checker;
	}

	@Override
	public void onClick(View v)
	{
	}
}
