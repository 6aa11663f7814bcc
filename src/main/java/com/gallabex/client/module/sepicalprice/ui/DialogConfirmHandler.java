/*
 * Click listener that calls MeifaAppointActivity's startMainActivity with MainActivity.TAB_ORDERS.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.view.View;

import com.gallabex.client.module.main.ui.MainActivity;

/**
 * The success dialog's button: opens the main screen on its orders tab.
 */
class DialogConfirmHandler implements View.OnClickListener {

	final MeifaAppointActivity owner;

	DialogConfirmHandler(MeifaAppointActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startMainActivity(MainActivity.TAB_ORDERS);
	}
}
