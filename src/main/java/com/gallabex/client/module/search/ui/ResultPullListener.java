package com.gallabex.client.module.search.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class ResultPullListener implements PullToRefreshBase.a_2 {

	final SearchResultActivity activity;

	ResultPullListener(SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		// a resets pagination before requesting, while b requests with the current cursor
		// unchanged.
		activity.listLoader.resetPagination();
		activity.sendSearchRequest();
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		activity.sendSearchRequest();
	}

}
