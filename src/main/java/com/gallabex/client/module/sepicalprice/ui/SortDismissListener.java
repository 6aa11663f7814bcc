/*
 * Puts the down arrow back on the other-sort tab when the sort popup closes, undoing the up arrow
 * that FilterClickListener set when it opened the popup.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.widget.PopupWindow;

import com.gallabex.client.R;

class SortDismissListener implements PopupWindow.OnDismissListener {
    final SpecialPriceFragment fragment;

    SortDismissListener(SpecialPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.activity.setRightDrawable(fragment.otherSortText, R.drawable.filter_arrow_down);
    }
}
