/*
 * Empty-result action of the search result page: it opens the main activity, passing null.
 */
package com.gallabex.client.module.search.ui;

import android.view.View;

class GoHomeListener implements View.OnClickListener {
	final SearchResultActivity activity;

	GoHomeListener(SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startMainActivity(null);
	}
}
