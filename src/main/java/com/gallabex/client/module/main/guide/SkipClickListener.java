package com.gallabex.client.module.main.guide;

import android.view.View;

/**
 * The skip button goes straight to the main screen from any guide page.
 */
class SkipClickListener implements
		View.OnClickListener {
	
	private final HomeGuideActivity activity;
	
	SkipClickListener(HomeGuideActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.startMainActivity(null);
	}

}
