/*
 * Resets the area filter bar when its popup closes: the type layout is deselected and its arrow
 * drawable flips back down, undoing showTypeMenu.
 */
package com.gallabex.client.module.tech.ui;

import android.widget.PopupWindow;

import com.gallabex.client.R;

class TypeDismissListener implements PopupWindow.OnDismissListener {

	final TechListFragment owner;

	TypeDismissListener(TechListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.typeLayout.setSelected(false);
		owner.activity.setRightDrawable(owner.typeText, R.drawable.filter_arrow_down);
	}
}
