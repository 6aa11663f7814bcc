/*
 * Handles taps on the two filter bars of TechListFragment by reading and writing the fragment's
 * package-visible fields directly.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

import com.gallabex.client.R;

import app.tech.AreaListLoader;

class FilterClickListener implements View.OnClickListener {

	final TechListFragment owner;

	FilterClickListener(TechListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_type:
			
			// The area list is fetched on the first tap only. Its loader replies through the
			// fragment's handler, and handleMessage fills the menu names and opens the menu, so
			// this tap only shows the loading indicator.
			if (owner.typeList == null ) {
				AreaListLoader areaListLoader = new AreaListLoader(owner.handler);
				areaListLoader.execute();
				
				owner.activity.showLoading();
			} else {
				owner.showTypeMenu();
			}
			
			break;
			
		case R.id.layout_other_sort:
			
			// The selected state set here is cleared again by OtherSortDismissListener when the
			// popup closes.
			owner.otherSortLayout.setSelected(true);
			
			// Looks for the SORT_KEYS entry equal to the current query.pageIndex so the popup can
			// mark it. For example, "1" gives position 1; if nothing matches, -1 is passed.
			int position = -1;
			for (int i=0,l=TechListFragment.SORT_KEYS.length;i<l;i++) {
				if (TechListFragment.SORT_KEYS[i].equals(owner.query.pageIndex)) {
					position = i;
					break;
				}
			}
			
			
			owner.activity.setRightDrawable(owner.otherSortText, R.drawable.filter_arrow_up);
			owner.sortMenu.show(owner.sortLayout, position);
			break;
			
		default:
			break;
		}
	}
}
