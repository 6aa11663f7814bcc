/*
 * Restores the sort filter bar when its popup closes: the layout is deselected and its arrow
 * drawable flips back down, undoing what FilterClickListener set when it opened the popup.
 */
package com.gallabex.client.module.tech.ui;

import android.widget.PopupWindow;

import com.gallabex.client.R;

class OtherSortDismissListener implements PopupWindow.OnDismissListener {

	final TechListFragment owner;

	OtherSortDismissListener(TechListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.otherSortLayout.setSelected(false);
		owner.activity.setRightDrawable(owner.otherSortText, R.drawable.filter_arrow_down);
		
	}
}
