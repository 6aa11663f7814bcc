/*
 * Handles the upgrade button of the mandatory dialog. It opens the checker's switchUrl with an
 * ACTION_VIEW intent started from the checker's activity.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class ForceUpgradeClickListener implements View.OnClickListener
{
	final AppUpdateChecker checker;

	ForceUpgradeClickListener(AppUpdateChecker checker)
	{
		this.checker = checker;
	}

	@Override
	public void onClick(View v)
	{
		// A null or empty URL skips the launch, so the click has no effect.
		if (!TextUtils.isEmpty(checker.updateInfo.switchUrl))
		{
			Uri uri = Uri.parse(checker.updateInfo.switchUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			checker.activity.startActivity(intent);
		}
	}
}
