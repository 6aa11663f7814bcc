/*
 * Connects the pull-to-refresh gestures to TechListFragment. Pulling down calls reset on the
 * shared ListLoader before requesting, so the tag that requestTechList copies comes from the reset
 * loader. Pulling up requests without resetting.
 */
package com.gallabex.client.module.tech.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {

	final TechListFragment owner;

	RefreshListener(TechListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.loader.reset();
		owner.requestTechList();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.requestTechList();
	}
}
