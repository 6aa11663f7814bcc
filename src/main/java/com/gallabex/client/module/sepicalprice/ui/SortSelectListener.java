/*
 * Turns a row picked in the sort popup into a sort key, using the same index into SORT_KEYS, whose
 * entries line up with SORT_LABELS, and applies that key.
 */
package com.gallabex.client.module.sepicalprice.ui;

import com.gallabex.client.view.FilterPopupWindow;

class SortSelectListener implements FilterPopupWindow.FilterSelectListener {
    final SpecialPriceFragment fragment;

    SortSelectListener(SpecialPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int selectedIndex, String label) {
        fragment.applySortFilter(SpecialPriceFragment.SORT_KEYS[selectedIndex], label);
    }
}
