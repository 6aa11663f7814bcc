/*
 * Click listener for MyShareOrderActivity's empty state that calls the activity's
 * startMainActivity with a null argument.
 */
package com.gallabex.client.module.mymeimao.ui.shareorder;

import android.view.View;

class EmptyActionListener implements View.OnClickListener
{
	final MyShareOrderActivity activity;

	EmptyActionListener(MyShareOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Opens the main screen. This is the empty state's action.
		activity.startMainActivity(null);
	}
}
