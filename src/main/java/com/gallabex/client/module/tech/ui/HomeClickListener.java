/*
 * Sends the user from the appointment screen back to the main activity by passing
 * MainActivity.TAB_ORDERS to startMainActivity.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

import com.gallabex.client.module.main.ui.MainActivity;

class HomeClickListener implements View.OnClickListener {

	final MeifaAppointActivity owner;

	HomeClickListener(MeifaAppointActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startMainActivity(MainActivity.TAB_ORDERS);
	}
}
