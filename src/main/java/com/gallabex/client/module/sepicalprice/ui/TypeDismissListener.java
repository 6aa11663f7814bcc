/*
 * Clears the type tab's selected state and puts its down arrow back when the category popup
 * closes, reversing what FilterClickListener set on opening.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.widget.PopupWindow;

import com.gallabex.client.R;

class TypeDismissListener implements PopupWindow.OnDismissListener {
    final SpecialPriceFragment fragment;

    TypeDismissListener(SpecialPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.typeLayout.setSelected(false);
        fragment.activity.setRightDrawable(fragment.typeText, R.drawable.filter_arrow_down);
    }
}
