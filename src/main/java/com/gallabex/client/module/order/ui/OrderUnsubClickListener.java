/*
 * Opens the unsubscribe screen for the current order, sending its id under "order_id" and
 * expecting a result under REQUEST_UNSUBSCRIBE. orderInfo is read without a null check, so it must
 * be set before this listener can fire.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.view.View;

class OrderUnsubClickListener implements android.view.View.OnClickListener {

    final OrderDetailActivity activity;

    OrderUnsubClickListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity,
                OrderUnsubActivity.class).putExtra("order_id",
                activity.orderInfo.orderId), OrderDetailActivity.REQUEST_UNSUBSCRIBE);
    }
}
