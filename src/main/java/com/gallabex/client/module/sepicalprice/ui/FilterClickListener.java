/*
 * Routes taps on the fragment's three filter tabs. The price tab applies the price sort at once.
 * The other-sort tab opens its popup with the current key preselected. The type tab marks itself
 * selected and opens the category popup. Each tab's arrow is flipped up here and back down by the
 * matching dismiss listener.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.view.View;

import com.gallabex.client.R;

class FilterClickListener implements View.OnClickListener {
	final SpecialPriceFragment fragment;

	FilterClickListener(SpecialPriceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_price:
			fragment.applySortFilter(SpecialPriceFragment.SORT_PRICE, null);
			break;
		case R.id.layout_other_sort:
			// Stays -1 when the current keyword is price or not yet set, so the popup opens with
			// no row preselected.
			int selectedIndex = -1;
			for (int i = 0; i < SpecialPriceFragment.SORT_KEYS.length; i++) {
				if (SpecialPriceFragment.SORT_KEYS[i].equals(fragment.request.keyword)) {
					selectedIndex = i;
					break;
				}
			}
			fragment.activity.setRightDrawable(fragment.otherSortText,
					R.drawable.filter_arrow_up);
			fragment.sortPopup.showWithSelection(fragment.sortLayout, selectedIndex);
			break;
		case R.id.layout_type:
			fragment.typeLayout.setSelected(true);
			fragment.activity.setRightDrawable(fragment.typeText,
					R.drawable.filter_arrow_up);
			fragment.typePopup.showBelow(fragment.sortLayout);
			break;
		}
	}
}
