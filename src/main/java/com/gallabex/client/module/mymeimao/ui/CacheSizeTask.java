/*
 * Measures the cache directory off the main thread and shows the formatted size in
 * SettingActivity. doInBackground delegates to loadCacheSize, and onPostExecute casts the result
 * and passes it to showCacheSize. showCacheSize then turns the clear-cache row on only when there
 * is something to clear.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.AsyncTask;

import app.config.AppConstants;
import app.util.FileUtils;

class CacheSizeTask extends AsyncTask
{
	final SettingActivity activity;
	
	CacheSizeTask(SettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return loadCacheSize();
	}

	
	
	@Override
	protected void onPostExecute(Object result)
	{
		showCacheSize((String) result);
	}
	
	protected String loadCacheSize(Void... params)
	{
		return FileUtils.getFormattedSize(AppConstants.cacheDir);
	}
	
	protected void showCacheSize(String result)
	{
		super.onPostExecute(result);

		activity.cacheSizeView.setText(result);
		// A null result is shown as "0.0K" and treated like an empty cache.
		if (result == null)
		{
			activity.cacheSizeView.setText("0.0K");
			activity.clearCacheLayout.setEnabled(false);
		}
		else if ("0.0K".equals(result))
		{
			activity.clearCacheLayout.setEnabled(false);
		}
		else
		{
			activity.clearCacheLayout.setEnabled(true);
		}
	}
}
