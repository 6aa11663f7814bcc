/*
 * Maps a row picked in the category popup to its id through TYPE_IDS, which lines up with
 * TYPE_LABELS, and applies that id as the category filter.
 */
package com.gallabex.client.module.sepicalprice.ui;

import com.gallabex.client.view.FilterPopupWindow;

class TypeSelectListener implements FilterPopupWindow.FilterSelectListener {
    final SpecialPriceFragment fragment;

    TypeSelectListener(SpecialPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int selectedIndex, String label) {
        fragment.applyTypeFilter(SpecialPriceFragment.TYPE_IDS[selectedIndex], label);
    }
}
