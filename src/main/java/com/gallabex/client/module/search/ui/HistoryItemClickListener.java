/*
 * Runs a search with the tapped history entry; the adapter's items must be Strings, since getItem
 * is cast directly.
 */
package com.gallabex.client.module.search.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final SearchHistoryActivity activity;

	HistoryItemClickListener(SearchHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//搜索用户所点的词
		activity.search((String) activity.historyList.getAdapter().getItem(position));
	}
}
