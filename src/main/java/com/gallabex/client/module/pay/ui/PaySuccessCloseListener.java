/*
 * Button handler of the payment success dialog: it reports RESULT_OK to the caller and closes the
 * payment activity.
 */
package com.gallabex.client.module.pay.ui;

import android.app.Activity;
import android.view.View;

class PaySuccessCloseListener implements View.OnClickListener {

	final PayMethodSelectActivity activity;

	PaySuccessCloseListener(PayMethodSelectActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
