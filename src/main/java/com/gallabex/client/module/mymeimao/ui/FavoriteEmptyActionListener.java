/*
 * Click listener for MyFavoriteActivity's empty state that calls startMainActivity, passing null
 * as its argument.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

class FavoriteEmptyActionListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	FavoriteEmptyActionListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Goes to the main screen from the empty state.
		activity.startMainActivity(null);
	}
}
