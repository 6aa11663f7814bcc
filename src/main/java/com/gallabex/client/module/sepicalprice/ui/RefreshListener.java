/*
 * Passes load-more events from scrolling to the bottom into the fragment's loader; the pull-down
 * refresh callback does nothing, and the fragment turns pulling off.
 */
package com.gallabex.client.module.sepicalprice.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SpecialPriceFragment fragment;

    RefreshListener(SpecialPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        fragment.loadList();
    }
}
