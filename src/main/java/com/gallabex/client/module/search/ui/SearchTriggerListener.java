/*
 * Click handler for the result page's header button: it starts a search from the search box text,
 * and clicks from other views are ignored.
 */
package com.gallabex.client.module.search.ui;

import android.view.View;

import com.gallabex.client.R;

class SearchTriggerListener implements View.OnClickListener {

	final SearchResultActivity activity;

	SearchTriggerListener(SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_right:
			activity.startSearch();
			break;
		default:
			break;
		}
	}
}
