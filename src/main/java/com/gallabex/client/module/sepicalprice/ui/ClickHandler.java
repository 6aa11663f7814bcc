/*
 * Sends clicks on the booking form to MeifaAppointActivity: time picking, address picking or
 * submitting the booking.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.view.View;

import com.gallabex.client.R;

/**
 * The booking form's time row, address arrow and submit button.
 */
class ClickHandler implements View.OnClickListener {

	final MeifaAppointActivity owner;

	ClickHandler(MeifaAppointActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The choice is made by view id; any id not listed falls to default and does nothing.
		switch (view.getId()) {
		case R.id.layout_service_time:
			owner.startSelectTime();
			break;
		case R.id.iv_arrow_address:
			owner.openAddressSelect();
			break;
		case R.id.btn_appoint:
			owner.submitAppoint();
			break;
		default:
			break;
		}
	}
}
