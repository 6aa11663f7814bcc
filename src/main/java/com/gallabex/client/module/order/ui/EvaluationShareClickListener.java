/*
 * Opens ShareContentActivity, with no extras, when the clicked view has the id btn_confirm; clicks
 * from any other view do nothing.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.R;

class EvaluationShareClickListener implements View.OnClickListener {
	final EvaluationActivity activity;

	EvaluationShareClickListener(EvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent(activity, ShareContentActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
