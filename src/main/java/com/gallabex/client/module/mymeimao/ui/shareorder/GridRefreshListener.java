package com.gallabex.client.module.mymeimao.ui.shareorder;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.a_2
{
	final MyShareOrderActivity activity;

	GridRefreshListener(MyShareOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView)
	{
		// refresh() runs before the request, so getPage() is read after it.
		activity.presenter.refresh();
		activity.addLoadingView();
	}

	@Override
	public void b(PullToRefreshBase refreshView)
	{
		// Requests the presenter's current page unchanged.
		activity.addLoadingView();
	}
}
