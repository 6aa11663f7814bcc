/*
 * Click handler for the address list's right-side title text; it opens NewUserAddressActivity from
 * the UserAddressActivity it was built with.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.view.View;
import app.util.ActivityLauncher;

class AddAddressClickListener implements View.OnClickListener {

	final UserAddressActivity activity;

	AddAddressClickListener(UserAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.start(this.activity, NewUserAddressActivity.class);
	}
}
