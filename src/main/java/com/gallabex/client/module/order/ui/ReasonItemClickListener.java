package com.gallabex.client.module.order.ui;

import android.view.View;
import android.widget.AdapterView;

class ReasonItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OrderUnsubActivity activity;

    ReasonItemClickListener(OrderUnsubActivity orderunsubactivity) {
        activity = orderunsubactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i,
                            long l) {
        // The adapter keeps the selected position as a string; selectedReason holds the text
        // checked on submit.
        activity.reasonAdapter.setSelectedIndex(String.valueOf(i));
        activity.reasonAdapter.notifyDataSetChanged();
        activity.selectedReason = (String) activity.reasons.get(i);
    }
}
