package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	LoginClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Goes to the main screen from the empty state.
		activity.startMainActivity(null);
	}
}
