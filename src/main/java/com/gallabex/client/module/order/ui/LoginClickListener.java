/*
 * Starts the login flow from the orders screen's login prompt, passing the fragment's handler
 * along with the request.
 */
package com.gallabex.client.module.order.ui;

import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {

    final OrdersFragment fragment;

    LoginClickListener(OrdersFragment ordersFragment) {
        fragment = ordersFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.startLoginActivity(fragment.handler);
    }
}
