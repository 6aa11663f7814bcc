/*
 * Refresh callbacks for PagedListFragment: pulling up requests the fragment's current page, and
 * pulling down does nothing because that fragment turns pull-down off.
 */
package com.gallabex.client.module.mymeimao.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

// 下拉刷新，上拉加载
class PageRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final PagedListFragment fragment;

	PageRefreshListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadPage();
	}
}
