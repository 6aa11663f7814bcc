/*
 * Guards the evaluation submit. If any of the three rating texts reads "0", it shows a toast
 * asking for all three ratings; otherwise it calls submitEvaluation, which runs its own checks on
 * the order id and the comment.
 */
package com.gallabex.client.module.order.ui;

import android.view.View;

class EvaluationSubmitListener implements View.OnClickListener {
	final EvaluationActivity activity;

	EvaluationSubmitListener(EvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("0".equals(activity.attitudeText.getText().toString())
				|| "0".equals(activity.onTimeText.getText().toString())
				|| "0".equals(activity.qualityText.getText().toString())) {
			activity.showToast("请对服务人员的服务品质、态度、准时进行评价");
		} else {
			activity.submitEvaluation();
		}
	}
}
