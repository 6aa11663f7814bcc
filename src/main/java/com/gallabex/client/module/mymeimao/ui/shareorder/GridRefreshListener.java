/*
 * Connects the share-order grid's pull gestures to loading. Pulling down calls presenter.refresh
 * before loadOrders, so the request uses the page the presenter holds after refreshing. Pulling up
 * loads with the current page and nothing is reset.
 */
package com.gallabex.client.module.mymeimao.ui.shareorder;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final MyShareOrderActivity activity;

	GridRefreshListener(MyShareOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		activity.presenter.refresh();
		activity.loadOrders();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		activity.loadOrders();
	}
}
