package com.gallabex.client.module.appointment.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

/**
 * Only b loads products; a is left empty.
 */
class PullRefreshListener implements PullToRefreshBase.a_2{
	
	final ServiceProductFragment fragment;

	PullRefreshListener(final ServiceProductFragment serviceProductFragment) {
		fragment = serviceProductFragment;
	}
	
	@Override
	public void a(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		// Fetches whatever page pageInfo.count has reached.
		fragment.loadProducts();
	}

}
