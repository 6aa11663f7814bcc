/*
 * Records the refund reason the user taps in the OrderUnsubActivity. The position goes to the
 * adapter as a string, for example "2". Redrawing the list shows the new highlight. The matching
 * text becomes selectedReason, which the submit button checks.
 */
package com.gallabex.client.module.order.ui;

import android.view.View;
import android.widget.AdapterView;

class ReasonItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OrderUnsubActivity activity;

    ReasonItemClickListener(OrderUnsubActivity orderUnsubActivity) {
        activity = orderUnsubActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        activity.reasonAdapter.setSelectedIndex(String.valueOf(position));
        activity.reasonAdapter.notifyDataSetChanged();
        activity.selectedReason = (String) activity.reasons.get(position);
    }
}
