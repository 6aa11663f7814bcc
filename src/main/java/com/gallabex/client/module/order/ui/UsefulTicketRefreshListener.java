/*
 * Links pull-to-refresh gestures to the voucher list. A pull-down resets the ticket loader to its
 * first page before fetching. A load-more fetches again without resetting, so the loader's page
 * counter picks the next page.
 */
package com.gallabex.client.module.order.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class UsefulTicketRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UsefulTicketActivity activity;
    UsefulTicketRefreshListener(UsefulTicketActivity usefulTicketActivity) {
        activity = usefulTicketActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.ticketController.resetPage();
        activity.fetchOrderTickets();
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        activity.fetchOrderTickets();
    }
}
