/*
 * Connects the product grid's refresh callbacks to its fragment; the fragment enables only
 * pull-load on the grid, so the pull-up path is the one that fires.
 */
package com.gallabex.client.module.appointment.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

/**
 * Only the pull-up loads products; the pull-down is left empty.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener{
	
	final ServiceProductFragment fragment;

	PullRefreshListener(final ServiceProductFragment serviceProductFragment) {
		fragment = serviceProductFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// loadProducts sends the current page counter, which the fragment's message handler
		// advances after a full page.
		fragment.loadProducts();
	}

}
