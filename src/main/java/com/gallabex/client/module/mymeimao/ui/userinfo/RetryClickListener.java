/*
 * Retry action for the coupon list's network-error view. It shows the loading indicator and
 * re-requests coupons for the loader's current page.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final MyCashTicketActivity activity;

	RetryClickListener(MyCashTicketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		activity.loadCoupons();
	}
}
