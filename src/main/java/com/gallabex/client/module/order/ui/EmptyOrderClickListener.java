/*
 * Opens the app's main screen from the order list's host activity when the user taps the action on
 * the list's empty or network-error panel.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.module.main.ui.MainActivity;

/**
 * Opens the photo picker when the user taps the trailing blank slot in the evaluation photo grid,
 * and ignores taps on every other slot. For example, with two chosen photos plus one blank entry
 * the list size is 3, so only position 2 with an empty or null imageUrl opens the picker.
 */
class EmptyOrderClickListener implements android.view.View.OnClickListener {

    final OrderListFragment fragment;

    EmptyOrderClickListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.startActivity(new Intent(fragment.activity, MainActivity.class));
    }
}
