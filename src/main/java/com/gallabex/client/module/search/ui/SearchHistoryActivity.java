/*
 * Shows saved search words and starts searches from a typed or tapped word. Every search adds its
 * word to SearchHistoryStore before opening SearchResultActivity with the word under KEY_WORD.
 * onResume rebuilds the list from the store, so the new word appears on return.
 */
package com.gallabex.client.module.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.search.adapter.SearchHistoryAdapter;
import app.search.history.SearchHistoryStore;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

/**
 * 搜索历史界面
 */
public class SearchHistoryActivity extends BaseFragmentActivity {
	/**
	 * Package-private so HistoryItemClickListener can read its adapter.
	 */
	ListView historyList;
	View.OnClickListener clickListener = new HistoryClickListener(this);
	private EditText searchInput;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_history);
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void initViews() {
		historyList = (ListView) findViewById(R.id.list_history);
		searchInput =(EditText) findViewById(R.id.et_search_content);
	}

	@Override
	protected void initData() {
		findViewById(R.id.tv_head_right).setOnClickListener(clickListener);
		findViewById(R.id.btn_clear).setOnClickListener(clickListener);
	}

	@Override
	protected void initListeners() {
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Needs historyList to have been set by initViews.
		showHistory();
	}

	final void showHistory(){
		// 显示历史搜索记录
		historyList.setAdapter(new SearchHistoryAdapter(this, SearchHistoryStore.getSearchHistory()));
	}

	final void onSearchClick(){
		// No empty check here; SearchResultActivity skips its first search when the word is empty.
		search(searchInput.getText().toString());
	}

	/**
	 * 根据关键字进行搜索
	 */
	void search(String words) {
		//更新搜索历史
		SearchHistoryStore.addSearchWord(words);
		//启动搜索页面
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra(SearchResultActivity.KEY_WORD, words);
		startActivity(intent);
	}
}
