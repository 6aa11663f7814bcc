package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	FavoriteClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Retries loading after a network error.
		activity.stateController.load();
	}
}
