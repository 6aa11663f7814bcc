package com.gallabex.client.module.main.guide;

import android.view.View;

/**
 * Tapping the last page's slogan leaves the guide, the same as the skip button.
 */
class LastGuideClickListener implements
		View.OnClickListener {
	
	private final LastGuideFragment fragment;
	
	LastGuideClickListener(LastGuideFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.startMainActivity(null);
	}

}
