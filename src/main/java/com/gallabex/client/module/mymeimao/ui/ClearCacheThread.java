package com.gallabex.client.module.mymeimao.ui;

import app.config.AppConstants;
import app.util.FileUtils;

/**
 * Clears the cache directory off the main thread.
 */
class ClearCacheThread extends Thread {
	final SettingActivity activity;

	ClearCacheThread(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FileUtils.clearDirectory(AppConstants.cacheDir);
		// 1030 must match SettingActivity.CLEAR_CACHE_DONE so the size text is reset.
		activity.handler.sendEmptyMessage(1030);
	}
}
