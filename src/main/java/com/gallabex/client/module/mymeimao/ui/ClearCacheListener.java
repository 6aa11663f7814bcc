/*
 * Positive button of the clear-cache dialog: it hands the activity's cacheThread to the
 * application thread pool, so clearing runs on a pool thread rather than the UI thread.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

import com.gallabex.client.BaseApplication;

class ClearCacheListener implements View.OnClickListener {
	final SettingActivity activity;

	ClearCacheListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseApplication.getInstance().getThreadPool()
				.execute(activity.cacheThread);
	}
}
