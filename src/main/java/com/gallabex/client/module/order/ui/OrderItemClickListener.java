/*
 * Opens the detail screen for a tapped order row, sending that order's id under "order_id". The
 * tap position is used directly as an index into the fragment's orderList, the same list the
 * adapter displays.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.json.Order;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.activity.startActivity(new Intent(fragment.activity, OrderDetailActivity.class)
                .putExtra("order_id", ((Order) fragment.orderList.get(position)).orderId));
    }
}
