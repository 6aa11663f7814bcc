/*
 * Shows search results for a keyword taken from the intent or typed into the search box. A
 * FilterParams holds location, page index and keyword; sendSearchRequest stamps it with the list
 * loader's page cursor and sends it through TechListLoader, whose replies reach onMessage and go
 * to ListLoader. ListLoader works on the results list shared with the adapter and on the error
 * layout, whose network action reloads and whose empty action goes home.
 */
package com.gallabex.client.module.search.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.json.FilterParams;
import app.tech.TechListLoader;
import app.techlist.AppointTechAdapter;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseFragmentActivity {

	/**
	 * 关键字键名
	 */
	public static final String KEY_WORD = "key_word";

	public static final String SEARCH_ACTION = "get_techinfo_by_aliastechname";

	public static final int MODE_REFRESH = 1;
	public static final int MODE_LOAD_MORE = 2;
	public static final int MODE_NEW_SEARCH = 3;

	private PullToRefreshListView listView;
	private EditText searchInput;
	private ErrorLayout errorLayout;
	private AppointTechAdapter resultAdapter;
	private ArrayList results;
	private FilterParams searchRequest;

	ListLoader listLoader;

	View.OnClickListener searchClickListener = new SearchTriggerListener(this);

	@Override
	public void onMessage(Message msg) {

		// Success goes to onDataLoaded, an error to onLoadError, and a failed reply to onLoadEnd.
		switch (msg.what) {
		case TechListLoader.WHAT_TECH_LIST:
			listLoader.onDataLoaded(msg.obj);
			break;
		case TechListLoader.WHAT_TECH_LIST_ERROR:
			listLoader.onLoadError();
			break;
		case TechListLoader.WHAT_TECH_LIST_FAILED:
			listLoader.onLoadEnd();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
	}

	@Override
	protected void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		searchInput = (EditText)findViewById(R.id.et_search_content);
		errorLayout = (ErrorLayout) findViewById(R.id.layout_error);
	}

	@Override
	protected void initData() {
		// Relies on listView having been set in initViews.
		listView.setOnRefreshListener(new ResultPullListener(this));
		findViewById(R.id.tv_head_right).setOnClickListener(searchClickListener);
	}

	@Override
	protected void initListeners() {
		String keyword = getIntent().getStringExtra(KEY_WORD);

		searchRequest = new FilterParams();
		searchRequest.range.setLocation(BaseApplication.getInstance().locateInfo);
		// Searches start at page index "0"; later pages follow listLoader's cursor, set as tag in
		// sendSearchRequest.
		searchRequest.pageIndex = "0";
		searchRequest.brand = keyword;

		results = new ArrayList();
		// The adapter and the ListLoader below get the same results list, so both work on one
		// list.
		resultAdapter = new AppointTechAdapter(this,results);
		// Pull-down refresh is off; pulling up calls ResultPullListener.onPullUpToRefresh, which
		// sends the next request.
		listView.setPullRefreshEnabled(false);
		listView.setPullLoadEnabled(true);
		ListView listRefreshView = listView.getRefreshableView(); 
		listRefreshView.setAdapter(resultAdapter);
		listRefreshView.setDividerHeight(1);
		listRefreshView.setDivider(getResources().getDrawable(R.drawable.line_horizontal));

		ErrorLayout.ErrorConfig ec = new ErrorLayout.ErrorConfig();
		ec.emptyIcon = R.drawable.gallabex_icon_no_result;
		ec.emptyText = "无搜索结果";
		// reloadListener and goHomeListener are field initializers that run during construction,
		// so they are already set here although declared below.
		ec.networkAction = reloadListener;
		ec.emptyAction = goHomeListener;
		ec.emptyActionText = "去首页";
		errorLayout.setConfig(ec);

		listLoader = new ListLoader(this, listView, resultAdapter, results, errorLayout);

		//自动触发第一次搜索
		if(!TextUtils.isEmpty(keyword)){
			searchInput.setText(keyword);
			searchRequest.sortOrder = keyword;
			// Puts the cursor after the prefilled word, e.g. at position 5 for a 5-letter word.
			Selection.setSelection(searchInput.getText(), searchInput.length());
			listLoader.load();
		}
	}

	/**
	 * 开启搜索
	 */
	final void startSearch(){
		String keyword = searchInput.getText().toString();
		// Empty input only shows a toast; no request is made.
		if (TextUtils.isEmpty(keyword)) {
			showToast("请输入搜索关键字");
		} else {
			searchRequest.sortOrder = keyword;
			listLoader.load();
		}
	}

	

	final void sendSearchRequest(){
		// ResultPullListener resets this cursor before a pull-down and leaves it unchanged for a
		// pull-up.
		searchRequest.tag = listLoader.getPageCursor();
		// Each request gets a new TechListLoader replying to handler, so results land in
		// onMessage.
		TechListLoader techLoader = new TechListLoader(handler);
		techLoader.setFilter(searchRequest);
		techLoader.onMessages();
	}

	private View.OnClickListener reloadListener = new ResultRetryListener(this);
	
	private View.OnClickListener goHomeListener = new GoHomeListener(this);
}
