package com.gallabex.client.module.tech.ui;

import android.view.View;

import com.gallabex.client.R;

class AppointTimeClickListener implements View.OnClickListener {

	final SelectAppointTimeActivity owner;

	AppointTimeClickListener(SelectAppointTimeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The seven day layouts map in order to indices 0–6. The empty area closes the picker, and
		// ids not listed here do nothing.
		switch (view.getId()) {
		case R.id.view_empty:
			owner.finish();
			
			break;
		case R.id.layout_one:
			owner.selectDay(0);
			break;

		case R.id.layout_two:
			owner.selectDay(1);
			break;

		case R.id.layout_three:
			owner.selectDay(2);
			break;

		case R.id.layout_four:
			owner.selectDay(3);
			break;

		case R.id.layout_five:
			owner.selectDay(4);
			break;
		case R.id.layout_six:
			owner.selectDay(5);
			break;

		case R.id.layout_seven:
			owner.selectDay(6);
			break;

		case R.id.btn_appoint:
			owner.confirmSelection();
			break;
		}
	}
}
