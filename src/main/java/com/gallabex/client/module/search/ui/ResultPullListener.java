package com.gallabex.client.module.search.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class ResultPullListener implements PullToRefreshBase.OnRefreshListener {

	final SearchResultActivity activity;

	ResultPullListener(SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull down resets pagination before requesting, while pull up requests with the current cursor
		// unchanged.
		activity.listLoader.resetPagination();
		activity.sendSearchRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.sendSearchRequest();
	}

}
