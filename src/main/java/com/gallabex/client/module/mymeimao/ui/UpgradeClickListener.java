/*
 * Handles the upgrade button of the optional dialog. It opens the checker's switchUrl with an
 * ACTION_VIEW intent from the checker's activity, and a null or empty URL makes the click do
 * nothing.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class UpgradeClickListener implements View.OnClickListener
{
	final AppUpdateChecker checker;

	UpgradeClickListener(AppUpdateChecker checker)
	{
		this.checker = checker;
	}

	@Override
	public void onClick(View v)
	{
		if (!TextUtils.isEmpty(checker.updateInfo.switchUrl))
		{
			Uri uri = Uri.parse(checker.updateInfo.switchUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			checker.activity.startActivity(intent);
		}
	}
}
