/*
 * Retries the voucher list after an error, showing the loading state and then fetching the order's
 * vouchers again.
 */
package com.gallabex.client.module.order.ui;

import android.view.View;

class UsefulTicketRetryListener implements android.view.View.OnClickListener {
    final UsefulTicketActivity activity;

    UsefulTicketRetryListener(UsefulTicketActivity usefulTicketActivity) {
        activity = usefulTicketActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.fetchOrderTickets();
    }
}
