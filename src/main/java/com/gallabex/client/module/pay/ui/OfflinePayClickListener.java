/*
 * Confirm-button handler of the offline payment dialog: it sets payType to "4" on the shared
 * request, submits a PayOrderTask that replies to the activity's handler, then shows loading.
 */
package com.gallabex.client.module.pay.ui;

import android.view.View;

import app.pay.task.PayOrderTask;

class OfflinePayClickListener implements View.OnClickListener {
	final PayMethodSelectActivity activity;

	OfflinePayClickListener(PayMethodSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestBean.payType = "4";
		PayOrderTask task = new PayOrderTask(activity.handler);
		task.setPayParams(activity.requestBean);
		task.onMessages();
		activity.showLoading();
	}
}
