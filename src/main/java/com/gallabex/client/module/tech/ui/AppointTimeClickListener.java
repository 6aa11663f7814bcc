/*
 * Dispatches clicks on the time-picking screen to SelectAppointTimeActivity. Tapping the empty
 * backdrop closes the screen. The seven day layouts, in order, pass DAY_0 to DAY_6 to selectDay,
 * and the appoint button calls confirmSelection. There is no default branch, so clicks from any
 * other view do nothing.
 */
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
		switch (view.getId()) {
		case R.id.view_empty:
			owner.finish();
			
			break;
		case R.id.layout_one:
			owner.selectDay(SelectAppointTimeActivity.DAY_0);
			break;

		case R.id.layout_two:
			owner.selectDay(SelectAppointTimeActivity.DAY_1);
			break;

		case R.id.layout_three:
			owner.selectDay(SelectAppointTimeActivity.DAY_2);
			break;

		case R.id.layout_four:
			owner.selectDay(SelectAppointTimeActivity.DAY_3);
			break;

		case R.id.layout_five:
			owner.selectDay(SelectAppointTimeActivity.DAY_4);
			break;
		case R.id.layout_six:
			owner.selectDay(SelectAppointTimeActivity.DAY_5);
			break;

		case R.id.layout_seven:
			owner.selectDay(SelectAppointTimeActivity.DAY_6);
			break;

		case R.id.btn_appoint:
			owner.confirmSelection();
			break;
		}
	}
}
