/*
 * Routes clicks on the appointment screen to its MeifaAppointActivity. The time-selection row
 * calls goToSelectTime and the appoint button calls submitAppointment; any other view id is
 * ignored.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

import com.gallabex.client.R;

class AppointClickListener implements View.OnClickListener {

	final MeifaAppointActivity owner;

	AppointClickListener(MeifaAppointActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_select_time:
			owner.goToSelectTime();
			break;
			
		case R.id.btn_appoint:
			owner.submitAppointment();
			
			break;
			
		default:
			break;
		}
	}
}
