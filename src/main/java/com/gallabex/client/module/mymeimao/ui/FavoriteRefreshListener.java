/*
 * Pull-to-refresh callbacks for MyFavoriteActivity. Pulling down calls refresh() on its ListLoader
 * before loading, so the request reads nextPage() after that reset. Pulling up loads the next page
 * as it stands.
 */
package com.gallabex.client.module.mymeimao.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MyFavoriteActivity activity;

	FavoriteRefreshListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.stateController.refresh();
		activity.loadFavorites();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadFavorites();
	}
}
