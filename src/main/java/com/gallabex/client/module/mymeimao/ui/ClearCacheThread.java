/*
 * Empties the cache directory named in AppConstants on this thread, then posts CLEAR_CACHE_DONE to
 * SettingActivity's handler.
 */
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
		// The message is sent only after clearDirectory returns, so the handler runs once the
		// directory is already emptied.
		FileUtils.clearDirectory(AppConstants.cacheDir);
		// Tells SettingActivity to reset the size text.
		activity.handler.sendEmptyMessage(SettingActivity.CLEAR_CACHE_DONE);
	}
}
