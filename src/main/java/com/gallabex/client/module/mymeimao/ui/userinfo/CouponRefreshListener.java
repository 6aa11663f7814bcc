/*
 * Connects the coupon list's pull gestures to MyCashTicketActivity. A pull-down resets
 * couponHelper and then reloads, while a scroll to the end requests with the loader's current page
 * unchanged.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.widget.ListView;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class CouponRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final MyCashTicketActivity activity;

	CouponRefreshListener(MyCashTicketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.couponHelper.reset();
		activity.loadCoupons();
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
		activity.loadCoupons();
	}
}
