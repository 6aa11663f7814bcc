package com.gallabex.client.module.order.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class UsefulTicketRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UsefulTicketActivity activity;
    UsefulTicketRefreshListener(UsefulTicketActivity usefulticketactivity) {
        activity = usefulticketactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase pulltorefreshbase) {
        // Pull-down resets to the first page before fetching; load-more keeps the current page.
        activity.ticketController.resetPage();
        activity.fetchOrderTickets();
    }

    @Override
    public void onLoadMore(PullToRefreshBase pulltorefreshbase) {
        activity.fetchOrderTickets();
    }
}
