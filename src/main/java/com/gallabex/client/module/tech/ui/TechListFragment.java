/*
 * Shows a pull-to-refresh list of technicians with a sort menu and an area filter. initListener
 * builds both popups, the adapter, the FilterParams query and a ListLoader, then calls
 * loader.load(). The listener classes in this package reach back into its package-visible fields
 * and into applySortKey, applyTypeFilter, requestTechList and showTypeMenu. Replies arrive through
 * handleMessage, which hands list data, errors and empty results to the ListLoader, and fills and
 * opens the area menu when the area list arrives.
 */
package com.gallabex.client.module.tech.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.FilterPopupWindow;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import app.json.Counter;
import app.json.FilterParams;
import app.region.AreaInfo;
import app.techlist.AppointTechAdapter;
import app.tech.TechListLoader;

import java.util.ArrayList;

public class TechListFragment extends BaseFragment {

	private AppointTechAdapter adapter;
	private PullToRefreshListView listView;

	private ArrayList items;
	
	/**
	 * These views are package-visible because the filter, dismiss and select listener classes
	 * change them directly.
	 */
	RelativeLayout typeLayout;
	
	TextView typeText;
	
	LinearLayout sortLayout;
	
	RelativeLayout otherSortLayout;
	TextView otherSortText;
	
	FilterPopupWindow sortMenu;

	private ErrorLayout errorLayout;

	/**
	 * Sort keys are sent in query.pageIndex. SORT_LABELS and SORT_KEYS are index-aligned, so popup
	 * row i means SORT_KEYS[i].
	 */
	public static final String SORT_SMART = "0";
	public static final String SORT_POPULARITY = "1";
	public static final String SORT_COMMENT = "2";
	
	public static final String [] SORT_LABELS = {"智能排序", "人气排序", "评价最好"};
	public static final String [] SORT_KEYS = {SORT_SMART, SORT_POPULARITY, SORT_COMMENT};
	
	public static final String [] CATEGORY_IDS = {"", "1003", "1000", "1002"};
	
	/**
	 * Filter state sent with each list request: the sort key sits in pageIndex, the area in
	 * areaId, and tag is copied from the loader by requestTechList.
	 */
	FilterParams query;
	
	ListLoader loader;
	
	private FilterPopupWindow typeMenu;
	
	/**
	 * Stays null until the area reply arrives, and FilterClickListener uses that null to decide
	 * whether to fetch. typeNames begins with one fixed entry, so menu row p above 0 maps to
	 * typeList index p - 1.
	 */
	ArrayList typeList;
	private ArrayList typeNames;

	private View.OnClickListener retryListener = new RetryClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater inflate = LayoutInflater.from(activity);
		// Inflated with a null root, so the view is not attached to the container here.
		return inflate.inflate(R.layout.layout_special_price, null);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		sortLayout = (LinearLayout) view.findViewById(R.id.layout_sort);
		
		typeText = (TextView) view.findViewById(R.id.tv_type);
		otherSortText = (TextView) view.findViewById(R.id.tv_other_sort);
		
		view.findViewById(R.id.btn_back).setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		
		otherSortLayout = (RelativeLayout) view.findViewById(R.id.layout_other_sort);
		typeLayout = (RelativeLayout) view.findViewById(R.id.layout_type);
		
		errorLayout = (ErrorLayout) view.findViewById(R.id.layout_error);
	}

	@Override
	public void initData(View view) {
		super.initData(view);
		otherSortLayout.setOnClickListener(filterClickListener);
		typeLayout.setOnClickListener(filterClickListener);
		
		listView.setOnRefreshListener(new RefreshListener(this));
	}
	
	private View.OnClickListener filterClickListener = new FilterClickListener(this);

	@Override
	public void initListener(View view) {
		super.initListener(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.appoint_title);
		
		// The sort menu uses the fixed SORT_LABELS. typeNames starts with a single entry, and
		// handleMessage later appends area names to this same list.
		sortMenu = new FilterPopupWindow(activity, SORT_LABELS, sortSelectListener);
		
		typeNames = new ArrayList();
		typeNames.add("附近");
		typeMenu = new FilterPopupWindow(activity, typeNames, typeSelectListener );
		
		sortMenu.setOnDismissListener(new OtherSortDismissListener(this));
		typeMenu.setOnDismissListener(new TypeDismissListener(this));
		
		items = new ArrayList();
		adapter = new AppointTechAdapter(activity, items);

		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);

		ListView refreshableView = listView.getRefreshableView();
		refreshableView.setAdapter(adapter);
		refreshableView.setDividerHeight(1);
		refreshableView.setDivider(this.getResources().getDrawable(R.drawable.line_horizontal));
		
		query = new FilterParams();
		// The query starts from the application's current location and a fresh Counter as its page
		// cursor.
		query.range.setLocation(BaseApplication.getInstance().locateInfo);
		query.pageCursor = new Counter();
		
		ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
		// The empty state and the network-error state both retry through the same
		// RetryClickListener.
		config.emptyAction= retryListener;
		config.networkAction = retryListener;
		errorLayout.setConfig(config);
		
		// The ListLoader is given the list view, adapter, backing items and error layout, and is
		// then asked to load.
		loader = new ListLoader(activity, listView, adapter, items, errorLayout);
		loader.load();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// List data, errors and failed requests are handed to the ListLoader, which chooses
		// between the list, the error view and the empty view.
		case TechListLoader.WHAT_TECH_LIST:
			
			loader.setData(msg.obj);
			break;
			
		case TechListLoader.WHAT_TECH_LIST_ERROR:
			
			loader.showError();
			break;

		case TechListLoader.WHAT_TECH_LIST_FAILED:
			
			loader.showEmpty();
			break;
			
		// Area names are appended in the order they arrive, and then the menu opens straight away
		// to complete the tap that started the fetch. A null object leaves typeList null, so the
		// next tap fetches again.
		case 121 :
			if (msg.obj != null) {
				typeList = (ArrayList) msg.obj;
				
				for (AreaInfo info : (ArrayList<AreaInfo>) typeList) {
					typeNames.add(info.areaName);
				}
				
				showTypeMenu();
			}
			break;
			
		default:
			break;
		}
	}
	
	private FilterPopupWindow.FilterSelectListener typeSelectListener = new TypeSelectListener(this);

	private FilterPopupWindow.FilterSelectListener sortSelectListener = new SortSelectListener(this);

	void applySortKey(String key, String label) {
		// Picking the current key again does nothing. A new key updates the label, is stored in
		// the query, and reloads the list.
		if (!key.equals(query.pageIndex)) {
			otherSortText.setText(label);
			query.pageIndex = key;
			loader.load();
		}
	}

	// position 0 is the "nearby" entry, the rest map onto typeList
	void applyTypeFilter(int position, String label) {
		// The label updates whatever the position. For example, position 2 takes the areaId of
		// typeList index 1, while a position beyond typeList.size() keeps the previous areaId and
		// still reloads.
		typeText.setText(label);
		if (position == 0) {
			query.areaId = "";
		} else if (position <= typeList.size()) {
			query.areaId = ((AreaInfo) typeList.get(position - 1)).areaId;
		}
		loader.load();
	}

	final void requestTechList() {
		// The tag is read from the ListLoader field before the local TechListLoader of the same
		// name shadows it below.
		query.tag = loader.getTag();
		
		TechListLoader loader = new TechListLoader(handler);
		loader.setFilter(query);
		loader.execute();
	}
	
	final void showTypeMenu() {
		// Mirrors TypeDismissListener: the layout is selected and the arrow points up while the
		// menu is open.
		typeLayout.setSelected(true);
		activity.setRightDrawable(typeText, R.drawable.filter_arrow_up);
		typeMenu.show(sortLayout);
	}

	@Override
	public void showMessage(Message msg) {
		// After the base handling, the pull-to-refresh indicator is stopped. The null check covers
		// calls that come before initView assigns listView.
		super.showMessage(msg);
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}
	
	
}
