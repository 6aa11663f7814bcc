/*
 * Network-error retry action of the search result page: it asks the list loader to load again.
 */
package com.gallabex.client.module.search.ui;

import android.view.View;

class ResultRetryListener implements View.OnClickListener {
	final SearchResultActivity activity;

	ResultRetryListener(SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listLoader.load();
	}
}
