/*
 * Receives the WeChat pay success broadcast that the activity registers and starts an order-status
 * query with a loading view.
 */
package com.gallabex.client.module.pay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WxPaySuccessReceiver extends BroadcastReceiver {

	final PayMethodSelectActivity activity;

	WxPaySuccessReceiver(PayMethodSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.addLoadingView();
	}
}
