/*
 * Handles the search history header button and clear button by view id, ignoring other views.
 */
package com.gallabex.client.module.search.ui;

import android.view.View;

import app.search.history.SearchHistoryStore;
import com.gallabex.client.R;

class HistoryClickListener implements View.OnClickListener {

	final SearchHistoryActivity activity;

	HistoryClickListener(SearchHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_right:
			activity.onSearchClick();
			break;
		case R.id.btn_clear:
			//清除搜索历史
			SearchHistoryStore.clearSearchHistory();
			activity.showHistory();
			break;
		default:
			break;
		}
	}
}
