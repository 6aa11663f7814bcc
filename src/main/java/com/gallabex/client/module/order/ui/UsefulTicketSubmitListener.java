package com.gallabex.client.module.order.ui;

import android.view.View;

class UsefulTicketSubmitListener implements android.view.View.OnClickListener {
    final UsefulTicketActivity activity;

    UsefulTicketSubmitListener(UsefulTicketActivity usefulTicketActivity) {
        activity = usefulTicketActivity;
    }

    @Override
    public void onClick(View view) {
        // Any tap returns the current selection; none is required.
        activity.returnSelection();
    }
}
