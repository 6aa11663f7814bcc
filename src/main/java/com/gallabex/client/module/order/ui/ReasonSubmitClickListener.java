/*
 * Submits the cancellation only after a reason has been chosen; a null or empty selectedReason
 * shows a toast asking the user to pick one instead.
 */
package com.gallabex.client.module.order.ui;

import android.text.TextUtils;
import android.view.View;

class ReasonSubmitClickListener implements android.view.View.OnClickListener {

    final OrderUnsubActivity activity;

    ReasonSubmitClickListener(OrderUnsubActivity orderUnsubActivity) {
        activity = orderUnsubActivity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.selectedReason)) {
            activity.submitCancel();
        } else {
            activity.showToast("请选择退单原因");
        }
    }
}
