/*
 * Ties pull-to-refresh gestures to the order list fragment's loading. A pull-down resets the
 * loader to its first page before reloading. A load-more keeps the current page, so the loader's
 * page counter decides what is fetched next.
 */
package com.gallabex.client.module.order.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.controller.resetPage();
        fragment.reloadOrders();
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        fragment.reloadOrders();
    }
}
