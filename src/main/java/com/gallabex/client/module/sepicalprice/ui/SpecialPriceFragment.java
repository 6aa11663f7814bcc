/*
 * Shows a paged list of discounted time products with a price sort, an other-sort popup and a
 * category popup. initListener builds the popups, the adapter, the shared items list and the
 * FilterParams request, then loads the first page. Tab clicks and popup picks reach
 * applySortFilter or applyTypeFilter through small listener classes in this package. Each change
 * edits the request, resets its page cursor and reloads. ProductListLoader replies through
 * handleMessage, which replaces the rows on the first page, appends them on later pages, and moves
 * the cursor on only after a full page.
 */
package com.gallabex.client.module.sepicalprice.ui;

import app.json.Counter;
import app.json.FilterParams;
import app.time.adapter.TimeActiveAdapter;
import app.seltalix.ProductListLoader;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.FilterPopupWindow;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class SpecialPriceFragment extends BaseFragment {
	public static final String SORT_PRICE = "price";
	public static final String SORT_DISTANCE = "distance";
	public static final String SORT_INTEGRAL = "integral";
	/**
	 * Index-aligned with SORT_KEYS: the popup reports a row index, and SortSelectListener reads
	 * the key at that same index.
	 */
	public static final String[] SORT_LABELS = { "距离排序", "好评优先" };
	public static final String[] SORT_KEYS = { SORT_DISTANCE, SORT_INTEGRAL };
	public static final String[] TYPE_LABELS = { "全部分类", "美发", "美甲", "足疗" };
	/**
	 * Index-aligned with TYPE_LABELS; TypeSelectListener passes the id at the picked index to
	 * applyTypeFilter, which stores it as request.category.
	 */
	public static final String[] TYPE_IDS = { "", "1003", "1000", "1002" };
	FilterPopupWindow sortPopup;
	FilterPopupWindow typePopup;
	LinearLayout sortLayout;
	private RelativeLayout priceLayout;
	RelativeLayout typeLayout;
	private RelativeLayout otherSortLayout;
	TextView typeText;
	private TextView priceText;
	TextView otherSortText;

	/**
	 * Holds all query state for every load. keyword is the active sort key, sortType the value
	 * sent with that key, category the type id, and pageCursor the page. handleMessage treats a
	 * count of 1 as the first page.
	 */
	FilterParams request;
	private TimeActiveAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place and is never
	 * reassigned after initListener.
	 */
	ArrayList items;
	private ErrorLayout errorLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(
				R.layout.layout_special_price, null);

	}

	@Override
	public void initView(View view) {
		super.initView(view);
		sortLayout = (LinearLayout) view.findViewById(R.id.layout_sort);
		typeText = (TextView) view.findViewById(R.id.tv_type);
		priceText = (TextView) view.findViewById(R.id.tv_price);
		otherSortText = (TextView) view.findViewById(R.id.tv_other_sort);
		view.findViewById(R.id.btn_back).setVisibility(View.GONE);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		priceLayout = (RelativeLayout) view.findViewById(R.id.layout_price);
		otherSortLayout = (RelativeLayout) view
				.findViewById(R.id.layout_other_sort);
		typeLayout = (RelativeLayout) view.findViewById(R.id.layout_type);
		errorLayout = (ErrorLayout) view.findViewById(R.id.layout_error);
	}

	@Override
	public void initData(View view) {
		super.initData(view);
		priceLayout.setOnClickListener(filterClickListener);
		// The layout, shared with the technician list, hides the price tab that only this list uses.
		priceLayout.setVisibility(View.VISIBLE);
		otherSortLayout.setOnClickListener(filterClickListener);
		typeLayout.setOnClickListener(filterClickListener);
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public void initListener(View view) {
		super.initListener(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.time_special_title);
		sortPopup = new FilterPopupWindow(activity, SORT_LABELS,
				sortSelectListener);
		typePopup = new FilterPopupWindow(activity, TYPE_LABELS,
				typeSelectListener);
		sortPopup.setDismissListener(new SortDismissListener(this));
		typePopup.setDismissListener(new TypeDismissListener(this));
		items = new ArrayList();
		adapter = new TimeActiveAdapter(activity, items);
		// Only load-more on scroll is used; RefreshListener's refresh callback is empty.
		listView.setPullRefreshEnabled(false);
		listView.setScrollLoadEnabled(true);
		ListView refreshList = listView.getRefreshableView();
		refreshList.setAdapter(adapter);
		refreshList.setDividerHeight(1);
		refreshList.setDivider(getResources().getDrawable(
				R.drawable.line_horizontal));
		refreshList.setOnItemClickListener(itemClickListener);
		request = new FilterParams();
		request.range.setLocation(BaseApplication.getInstance().locateInfo);
		// A new cursor marks a first-page load, which handleMessage detects by count 1.
		request.pageCursor = new Counter();
		ErrorLayout.ErrorConfig errorConfig = new ErrorLayout.ErrorConfig();
		errorConfig.emptyAction = retryClickListener;
		errorConfig.networkAction = retryClickListener;
		errorLayout.setConfig(errorConfig);
		// Loads the first page once the popups, adapter, request and error actions are in place.
		loadList();
	}

	/**
	 * These listeners are created when the fragment is constructed, so they already exist when
	 * initData and initListener attach them; each one keeps a reference back to this fragment.
	 */
	private View.OnClickListener retryClickListener = new RetryClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);
	private View.OnClickListener filterClickListener = new FilterClickListener(this);
	private FilterPopupWindow.FilterSelectListener typeSelectListener = new TypeSelectListener(
			this);
	private FilterPopupWindow.FilterSelectListener sortSelectListener = new SortSelectListener(
			this);

	/**
	 * Picking the key that is already active does nothing, except for price: a repeated price tap
	 * must pass so that it can flip the sort direction.
	 */
	final void applySortFilter(String selectedSortKey, String label) {
		if (selectedSortKey.equals(request.keyword)
				&& !SORT_PRICE.equals(selectedSortKey)) {
			return;
		}

		// Price toggles its direction. Coming from another key it starts at "1" with the up arrow.
		// A repeated tap turns "1" into "2" with the down arrow, and "2" back into "1". Any other
		// stored value resets to "1".
		if (SORT_PRICE.equals(selectedSortKey)) {
			priceLayout.setSelected(true);
			if (!SORT_PRICE.equals(request.keyword)) {
				request.sortType = "1";
			} else {
				if ("1".equals(request.sortType)) {
					request.sortType = "2";
				} else if ("2".equals(request.sortType)) {
					request.sortType = "1";
				} else {
					request.sortType = "1";
				}
			}
			if (request.sortType.equals("1")) {
				activity.setRightDrawable(priceText,
						R.drawable.filter_switcharrow_up);
			} else if (request.sortType.equals("2")) {
				activity.setRightDrawable(priceText,
						R.drawable.filter_switcharrow_down);
			}
		} else {
			// Leaving price clears its tab and returns its arrow to neutral.
			priceLayout.setSelected(false);
			request.sortType = "1";
			activity.setRightDrawable(priceText,
					R.drawable.filter_switcharrow_normal);
		}
		// Distance and integral share the other-sort tab. sortType is overwritten with "1" or "2"
		// to tell them apart, replacing the "1" the branch above just set.
		if (SORT_DISTANCE.equals(selectedSortKey)) {
			otherSortLayout.setSelected(true);
			otherSortText.setText(label);
			request.sortType = "1";
		} else if (SORT_INTEGRAL.equals(selectedSortKey)) {
			otherSortLayout.setSelected(true);
			otherSortText.setText(label);
			request.sortType = "2";
		} else {
			// Reached only for price, which clears the other-sort tab.
			otherSortLayout.setSelected(false);
		}
		// Restarting the cursor makes the next result replace the list instead of appending to it.
		request.pageCursor = new Counter();
		// keyword is stored last because the price branch compared against the previous keyword.
		request.keyword = selectedSortKey;
		loadList();
	}

	/**
	 * Picking the current category again is ignored. Otherwise the tab shows the new label, paging
	 * restarts, and the list reloads with the sort left unchanged.
	 */
	final void applyTypeFilter(String typeId, String label) {
		if (typeId.equals(request.category)) {
			return;
		}
		typeText.setText(label);
		request.category = typeId;
		request.pageCursor = new Counter();
		loadList();
	}

	/**
	 * Builds a new loader on the fragment's handler for each call and hands it the shared request
	 * as it stands. Callers therefore set keyword, category and pageCursor first, and the results
	 * come back to handleMessage.
	 */
	final void loadList() {
		ProductListLoader loader = new ProductListLoader(handler);
		loader.setFilter(request);
		loader.onMessages(new String[0]);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Code 112 carries the product list in obj, and obj may be null; code 115 shows the error
		// layout in status 2.
		case 112:
			if (message.obj != null) {
				ArrayList result = (ArrayList) message.obj;
				// Count 1 means the load came from setup or a filter change, so old rows are
				// dropped and load-more is enabled again.
				if (request.pageCursor.count == 1) {
					items.clear();
					items.addAll(result);
					listView.setHasMoreData(true);
					listView.onRefreshComplete();
				} else {
					items.addAll(result);
					listView.onRefreshComplete();
				}
				adapter.notifyDataSetChanged();
				// a full page of 10 means there may be more to load
				if (result.size() == 10) {
					// The cursor moves only here. For example, 10 rows on page 1 move it to page
					// 2, while 7 rows leave it unchanged and stop load-more.
					request.pageCursor.increment();
				} else {
					listView.setHasMoreData(false);
				}
			} else {
				// A null result on the first page clears rows left over from the previous filter.
				// On later pages the loaded rows stay and only load-more stops.
				if (items.size() == 0 || request.pageCursor.count == 1) {
					items.clear();
					adapter.notifyDataSetChanged();
				}
				listView.setHasMoreData(false);

			}
			// Whichever branch ran, an empty list is swapped for the error layout in status 1, and
			// a non-empty list hides that layout.
			if (items.size() == 0) {
				errorLayout.showStatus(1);
				listView.setVisibility(View.GONE);
			} else {
				errorLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			break;
		case 115:
			// Rows already loaded stay in items but are hidden behind the error layout.
			errorLayout.showStatus(2);
			listView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void showMessage(Message message) {
		super.showMessage(message);
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}
}
