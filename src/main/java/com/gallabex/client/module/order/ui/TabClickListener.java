/*
 * Moves the orders pager to page 0, 1 or 2 when the user taps the matching tab, with smooth
 * scrolling. Taps from any other view id are ignored.
 */
package com.gallabex.client.module.order.ui;

import android.view.View;

import com.gallabex.client.R;

class TabClickListener implements android.view.View.OnClickListener {

    final OrdersFragment fragment;

    TabClickListener(OrdersFragment ordersFragment) {
        fragment = ordersFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wait_pay:
                fragment.viewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_finish:
                fragment.viewPager.setCurrentItem(1, true);
                break;
            case R.id.tv_un_price:
                fragment.viewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }
    }
}
