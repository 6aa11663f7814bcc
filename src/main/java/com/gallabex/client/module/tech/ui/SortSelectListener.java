/*
 * Passes a sort-popup choice to TechListFragment by mapping the row position to SORT_KEYS. The
 * popup is built from SORT_LABELS, so the two arrays must stay index-aligned.
 */
package com.gallabex.client.module.tech.ui;

import com.gallabex.client.view.FilterPopupWindow;

class SortSelectListener implements FilterPopupWindow.FilterSelectListener {

	final TechListFragment owner;

	SortSelectListener(TechListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int position, String label) {
		owner.applySortKey(TechListFragment.SORT_KEYS[position], label);
		
	}
}
