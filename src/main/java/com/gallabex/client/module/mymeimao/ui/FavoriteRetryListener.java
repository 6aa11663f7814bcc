/*
 * Click listener for the favorites screen's retry action that starts the load of
 * MyFavoriteActivity's stateController again.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

class FavoriteRetryListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	FavoriteRetryListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Retries loading after a network error.
		activity.stateController.load();
	}
}
