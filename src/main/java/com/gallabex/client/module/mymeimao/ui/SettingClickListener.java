/*
 * Dispatches the settings rows by view id. Clear cache and logout open confirmation dialogs, the
 * update row starts a check at once, and other ids are ignored.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

import com.gallabex.client.R;

class SettingClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlClearCache:
			activity.confirmClearCache();
			break;
		case R.id.rlCheckUpdate:
			activity.checkUpdate();
			break;
		case R.id.tv_logout:
			activity.confirmLogout();
			break;
		}
	}
}
