/*
 * Lists the user's favourites in a pull-to-refresh list, leaving paging and the empty or error
 * display to a ListLoader. loadFavorites asks the loader for the next page, and CollectListTask
 * replies through the activity handler. onMessage passes the result of code 112 to setData and
 * turns code 116 into showError. The list, adapter and loader are built in initListeners, which
 * runs again on every onSuccess; onFailure closes the screen.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import app.techlist.AppointTechAdapter;
import app.request.CollectListTask;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseFragmentActivity {

	private PullToRefreshListView listView;

	/**
	 * The same list instance is handed to both the adapter and the ListLoader.
	 */
	private ArrayList favorites;
	private AppointTechAdapter adapter;

	private ErrorLayout errorLayout;
	/** 刷新、加载逻辑控制器 */
	ListLoader stateController;
	private View.OnClickListener retryListener = new FavoriteRetryListener(this);
	private View.OnClickListener emptyActionListener = new FavoriteEmptyActionListener(this);

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 112:
			stateController.setData(msg.obj);
			break;
		case 116:
			stateController.showError();
			break;
		}
	}

	@Override
	public void showErrorMessage(Message msg) {
		super.showErrorMessage(msg);
		// The loader is reset once the base class has shown the error.
		stateController.reset();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
	}

	@Override
	protected void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		errorLayout = (ErrorLayout) findViewById(R.id.layout_error);
	}

	@Override
	protected void initData() {
		// The refresh listener calls into stateController, which exists only after initListeners
		// has run.
		listView.setOnRefreshListener(new FavoriteRefreshListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSuccess(int flag) {
		super.onSuccess(flag);
		// Each success rebuilds the list, adapter and loader from empty and starts a new load.
		initListeners();
	}

	@Override
	public void onFailure(int failFlag) {
		super.onFailure(failFlag);
		finish();
	}

	@Override
	protected void initListeners() {
		setTitle("我的收藏");

		favorites = new ArrayList();
		adapter = new AppointTechAdapter(this, favorites);

		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);

		ListView actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
		actualListView.setDividerHeight(1);
		actualListView.setDivider(getResources().getDrawable(
				R.drawable.line_horizontal));

		ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
		config.emptyIcon = R.drawable.gallabex_icon_favorite;
		config.emptyText = "还没有收藏任何人哦~";
		config.emptyAction = emptyActionListener;
		config.emptyActionText = "去首页";
		config.networkAction = retryListener;
		config.networkIcon = R.drawable.gallabex_icon_favorite;
		errorLayout.setConfig(config);

		stateController = new ListLoader(this, listView, adapter, favorites,
				errorLayout);
		stateController.load();
	}

	final void loadFavorites() {
		new CollectListTask(handler).execute(stateController.nextPage());
	}
}
