/*
 * Forwards an area-popup choice, with its row position and label, to
 * TechListFragment.applyTypeFilter, which treats row 0 separately from the loaded areas.
 */
package com.gallabex.client.module.tech.ui;

import com.gallabex.client.view.FilterPopupWindow;

class TypeSelectListener implements FilterPopupWindow.FilterSelectListener {

	final TechListFragment owner;

	TypeSelectListener(TechListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int position, String label) {
		
		owner.applyTypeFilter(position, label);
	}
}
