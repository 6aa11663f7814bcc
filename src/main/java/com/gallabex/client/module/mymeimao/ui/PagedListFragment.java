/*
 * Pages through a filtered list of items shown by AppointTechAdapter and loaded by
 * CollectListTask. loadPage sends the current page number and the filter, and the task replies to
 * the fragment's handler. handleMessage replaces the list on page 1 or appends to it on later
 * pages. It advances the page only after a full page and switches between the list and the
 * ErrorLayout. initView must run before initListener, which configures listView and errorLayout
 * and starts the first load.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.techlist.AppointTechAdapter;
import app.request.CollectListTask;

import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class PagedListFragment extends BaseFragment {
	public static final String FLAG_YES = "1";
	public static final String FLAG_NO = "0";
	public static final String FLAG_NONE = "-1";

	public String filter;

	public PullToRefreshListView listView;
	ArrayList items;
	private AppointTechAdapter adapter;

	private ErrorLayout errorLayout;
	/**
	 * Page number of the next request: it starts at 1 and grows only after a full page of 10 items
	 * arrives.
	 */
	private int page = 1;

	private View.OnClickListener retryListener = new RetryClickListener(this);
	private View.OnClickListener emptyListener = new EmptyActionListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	public static PagedListFragment newInstance(String filter) {
		PagedListFragment fragment = new PagedListFragment();
		fragment.filter = filter;
		return fragment;
	}

	@Override
	public void requestLogin() {
		listView.onRefreshComplete();
		// The refresh spinner always stops, but only a visible fragment sends message 1999 to the
		// activity, so hidden pages send nothing.
		if (isVisible()) {
			activity.handler.sendEmptyMessage(1999);
		}
	}

	@Override
	public void showMessage(Message msg) {
		super.showMessage(msg);
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 112:
			if (msg.obj != null) {
				ArrayList pageItems = (ArrayList) msg.obj;
				// Page 1 replaces the list, so a reload starts over and loading more is enabled
				// again.
				if (page == 1) {
					items.clear();
					items.addAll(pageItems);
					listView.setHasMoreData(true);
					listView.onRefreshComplete();
				} else {
					items.addAll(pageItems);
					listView.onRefreshComplete();
				}
				adapter.notifyDataSetChanged();
				// Ten items means more may follow. Example: 10 items on page 1 move page to 2; a
				// later reply of 4 items is appended, turns off loading more and leaves page at 2.
				if (pageItems.size() == 10) {
					page += 1;
				} else {
					listView.setHasMoreData(false);
				}
			} else {
				// A null reply clears the list only on the first page or when the list is already
				// empty; otherwise the loaded pages stay.
				if (items.size() == 0 || page == 1) {
					items.clear();
					adapter.notifyDataSetChanged();
				}
				listView.setHasMoreData(false);
			}
			// An empty list is replaced by the no-data status, which carries its go-home action.
			if (items.size() == 0) {
				errorLayout.showStatus(ErrorLayout.TYPE_NO_DATA);
				listView.setVisibility(View.GONE);
			} else {
				errorLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			break;
		case 116:
			errorLayout.showStatus(ErrorLayout.TYPE_NO_NETWORK);
			listView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(R.layout.layout_comment,
				null);
	}

	@Override
	public void initListener(View rootView) {
		super.initListener(rootView);
		// Reset so that a recreated view starts again from page 1.
		page = 1;

		items = new ArrayList();
		adapter = new AppointTechAdapter(activity, items);

		// Pull-down is disabled, so only pull-up loads more.
		listView.setPullRefreshEnabled(false);
		listView.setPullLoadEnabled(true);

		ListView actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
		actualListView.setDivider(getResources().getDrawable(
				R.drawable.line_horizontal));
		actualListView.setDividerHeight(1);
		actualListView.setOnItemClickListener(itemClickListener);

		ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
		config.emptyIcon = R.drawable.gallabex_icon_favorite;
		config.emptyText = "还没有收藏任何人哦~";
		config.emptyAction = emptyListener;
		config.emptyActionText = "去首页";
		config.networkAction = retryListener;
		config.networkIcon = R.drawable.gallabex_icon_favorite;
		errorLayout.setConfig(config);

		loadPage();
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		errorLayout = (ErrorLayout) rootView.findViewById(R.id.layout_error);
	}

	@Override
	public void initData(View rootView) {
		super.initData(rootView);
		listView.setOnRefreshListener(new PageRefreshListener(this));
	}

	final void loadPage() {
		new CollectListTask(handler).execute(String.valueOf(page), filter);
	}
}
