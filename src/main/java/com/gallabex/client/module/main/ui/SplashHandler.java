package com.gallabex.client.module.main.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.module.main.guide.HomeGuideActivity;

/**
 * Message 1 leaves the splash and message 2 starts its intro animation.
 */
class SplashHandler extends Handler {

	private final InitalActivity activity;
	
	SplashHandler(InitalActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		switch (msg.what) {
			case 1:
				// HomeGuideActivity sets this flag when it builds the guide, so the guide shows
				// only on the first start.
				if (BaseApplication.getInstance().getBoolean("first_start_info", false)) {
					activity.startMainActivity(null);
	            } else {
	                activity.startActivity(new Intent(activity, HomeGuideActivity.class));
	            }
	            // Finished so back does not return to the splash.
	            activity.finish();
				break;
			case 2:
				activity.playIntroAnimation();
				break;

			default:
				break;
		}
	}
	
}
