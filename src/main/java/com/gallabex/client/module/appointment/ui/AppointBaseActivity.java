/*
 * Technician list screen for booking, filtered by the serviceType extra and sorted by one of four
 * server sort keys. Header taps and popup choices reach switchSort through the listener classes.
 * switchSort resets paging, updates the header's selected state and the shared FilterParams, then
 * calls loadTechList. TechListTask posts back through the handler to onMessage, which pages rows
 * into techItems, and pull-up reuses the same FilterParams, whose page cursor onMessage advances
 * after each full page. initData and initListeners dereference the views found in initViews, so
 * that must run first.
 */
package com.gallabex.client.module.appointment.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ListItemAdapter;
import app.json.Counter;
import app.json.FilterParams;
import app.task.TechListTask;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.FilterPopupWindow;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 预约
 */
public class AppointBaseActivity extends BaseFragmentActivity {
    
    /**
     * Package-private, like otherSortView, sortPopup, currentSort and techItems, because the
     * listener classes in this package read them directly.
     */
    LinearLayout sortLayout;
    private TextView highpraiseView, priceView;
    TextView otherSortView;
    private RelativeLayout priceLayout, otherSortLayout;
    private PullToRefreshListView listView;
    FilterPopupWindow sortPopup;
    private ErrorLayout errorLayout;

    private ListItemAdapter listAdapter;
    /**
     * Backs listAdapter; onMessage clears it for a first page and appends for later ones, and
     * TechItemClickListener indexes it by row position.
     */
    ArrayList techItems;
    
    /**
     * Null until the first switchSort call, which is why the initial switchSort(SORT_INTEGRAL)
     * always passes the change check.
     */
    String currentSort; // 当前排序
    /**
     * Null while price is not the active sort, otherwise "1" or "2", and that value is also sent
     * as sortType.
     */
    private String priceSortState; // 价格排序状态
    private String serviceType; // 预约类型
    
    /**
     * One request object reused by every load; switchSort mutates it and replaces its page cursor,
     * so a change here also shapes the next pull-up request.
     */
    private FilterParams listRequest; // 列表查询条件
    /**
     * 上方排序
     */
    public static final String SORT_COORDINATES = "get_techinfo_by_coordinates"; // 距离排序
    /**
     * Price sort, the only key that reloads on repeated taps, flipping direction each time.
     */
    public static final String SORT_AVG_MONEY = "get_techinfo_by_avgmoney";
    public static final String SORT_ORDER_NUMBER = "get_techinfo_by_ordernumber"; // 交易量排序
    public static final String SORT_INTEGRAL = "get_techinfo_by_integral"; // 好评排序
    /**
     * 其他排序
     */
    public static final String[] SORT_LABELS = { "距离排序", "交易量排序" };
    /**
     * Parallel to SORT_LABELS: popup row i selects key i in SortSelectListener, and
     * AppointBaseClickListener searches this array to find which row to mark.
     */
    public static final String[] SORT_OPTION_KEYS = { SORT_COORDINATES, SORT_ORDER_NUMBER };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_main);
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        highpraiseView = (TextView) findViewById(R.id.tv_highpraise);
        priceView = (TextView) findViewById(R.id.tv_price);
        otherSortView = (TextView) findViewById(R.id.tv_other_sort);
        sortLayout = (LinearLayout) findViewById(R.id.layout_sort);
        // sortSelectListener is already set here, since field initializers run at construction,
        // before onCreate.
        sortPopup = new FilterPopupWindow(this, SORT_LABELS, sortSelectListener);
        priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
        otherSortLayout = (RelativeLayout) findViewById(R.id.layout_other_sort);
        errorLayout = (ErrorLayout) findViewById(R.id.layout_error);
    }

    @Override
    protected void initData() {
        
        highpraiseView.setOnClickListener(sortClickListener);
        priceLayout.setOnClickListener(sortClickListener);
        otherSortLayout.setOnClickListener(sortClickListener);
        
        // Only pull-up is enabled later, so this listener's pull-up callback is what loads the
        // following pages.
        listView.setOnRefreshListener(new AppointRefreshListener(this));
        
        sortPopup.setOnDismissListener(new SortDismissListener(this));
    }

    @Override
    protected void initListeners() {
        // The title is chosen from three service type codes; any other value leaves the title
        // unchanged.
        serviceType = this.getIntent().getStringExtra("serviceType");
        if ("1003".equals(serviceType)) {
            setTitle("预约美发");
        } else if ("1000".equals(serviceType)) {
            setTitle("预约美甲");
        } else if ("1002".equals(serviceType)) {
            setTitle("预约足疗");
        }
        // The header right text shares sortClickListener, which routes tv_head_right clicks to the
        // favorites screen.
        setRightText("我的收藏", sortClickListener);
        
        techItems = new ArrayList();
        listAdapter = new ListItemAdapter(this, techItems, serviceType);
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(true);
        ListView listContent = listView.getRefreshableView();
        listContent.setAdapter(listAdapter);
        listContent.setDividerHeight(1);
        listContent.setDivider(getResources().getDrawable(R.drawable.line_horizontal));
        listContent.setOnItemClickListener(itemClickListener);
        
        // category carries the service type and range the location from the application instance;
        // the sort fields are filled by switchSort.
        listRequest = new FilterParams();
        listRequest.category = serviceType;
        listRequest.range.setLocation(BaseApplication.getInstance().locateInfo);
        
        // Both the empty and the network error states retry through ReloadClickListener.
        ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
        config.emptyAction = retryClickListener;
        config.networkAction = retryClickListener;
        errorLayout.setConfig(config);
    	// Triggers the first load; nothing is requested before this call.
    	switchSort(SORT_INTEGRAL);
    }
    
    private View.OnClickListener retryClickListener = new ReloadClickListener(this);  

    private View.OnClickListener sortClickListener = new AppointBaseClickListener(this);
    
    /**
     * 顶部排序选择响应
     */
    void switchSort(String sort) {
    	// Re-applying the current sort does nothing unless it is the price sort; e.g. tapping high
    	// praise twice loads once, while tapping price twice loads twice with opposite directions.
    	if (!sort.equals(currentSort) || SORT_AVG_MONEY.equals(sort)) {
	        // A new sort starts a fresh cursor and re-enables load-more, which onMessage may have
	        // turned off at the end of the previous list.
	        listView.setHasMoreData(true);
	    	listRequest.pageCursor = new Counter();
	    	currentSort = sort;
	        if (SORT_AVG_MONEY.equals(sort)) {
	            // First price tap: null becomes "1" with the up arrow; second: "2" with the down
	            // arrow; third: "1" again. Any other sort resets this to null, so the next price
	            // tap starts at "1".
	            if ("1".equals(priceSortState)) {
	            	priceSortState = "2";
	            } else if ("2".equals(priceSortState)) {
	            	priceSortState = "1";
	            } else {
	            	priceSortState = "1";
	            }
	            listRequest.sortType = priceSortState;
	            if (priceSortState.equals("1")) {
		            setRightDrawable(priceView, R.drawable.filter_switcharrow_up);
	            } else if (priceSortState.equals("2")) {
		            setRightDrawable(priceView, R.drawable.filter_switcharrow_down);
	            }
	            priceLayout.setSelected(true);
	        } else {
	        	priceLayout.setSelected(false);
	        	priceSortState = null;
	            setRightDrawable(priceView, R.drawable.filter_switcharrow_normal);
	        }
	        // Only one of these branches matches, because the keys differ; sortType ends as "1"
	        // for distance, "2" for trade volume, "2" for high praise and the price direction for
	        // SORT_AVG_MONEY.
	        if (SORT_COORDINATES.equals(sort)) {
	            otherSortLayout.setSelected(true);
	            otherSortView.setText("距离排序");
	            listRequest.sortType = "1";
	            setRightDrawable(otherSortView, R.drawable.filter_arrow_down);
	        } else if (SORT_ORDER_NUMBER.equals(sort)) {
	            otherSortLayout.setSelected(true);
	            otherSortView.setText("交易量排序");
	            listRequest.sortType = "2";
	            setRightDrawable(otherSortView, R.drawable.filter_arrow_down);
	        } else {
	        	otherSortLayout.setSelected(false);
	        }
	        if (SORT_INTEGRAL.equals(sort)) {
	            highpraiseView.setSelected(true);
	            listRequest.sortType = "2";
	        } else {
	            highpraiseView.setSelected(false);
	        }
	        listRequest.cityId = currentSort;
	        loadTechList();
    	}
    }
    
    private FilterPopupWindow.FilterSelectListener sortSelectListener = new SortSelectListener(this);
    
    /**
     * 发送加载列表请求
     */
    final void loadTechList() {
        // The page requested is whatever listRequest.pageCursor holds now; the reply is handled in
        // onMessage as what 112 or 113.
        TechListTask listTask = new TechListTask(handler);
        listTask.setFilter(listRequest);
        listTask.execute(new String[0]);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 112: // 技师列表返回
                if (msg.obj != null) {
                    ArrayList items = (ArrayList) msg.obj;
                    // A cursor count of 1 marks a first page, so the list is replaced instead of
                    // appended to.
                    if (listRequest.pageCursor.count == 1) {
                    	techItems.clear();
                        techItems.addAll(items);
                        listView.setHasMoreData(true);
                        listView.onRefreshComplete();
                    } else {
                    	techItems.addAll(items);
                        listView.onRefreshComplete();
                    }
                    listAdapter.notifyDataSetChanged();
                    // A page of exactly 10 items advances the cursor for the next pull-up, and any
                    // shorter page ends load-more; e.g. pages of 10 then 4 advance the cursor once
                    // and leave 14 rows with loading disabled.
                    if (items.size() == 10) { // 有下一页
                    	listRequest.pageCursor.increment();
                    } else {
                    	listView.setHasMoreData(false);
                    }
                } else {
                    // With no data, the list is emptied only when nothing was shown or this was a
                    // first page, so a failed later page keeps the rows already loaded; load-more
                    // stops either way.
                    if (techItems.size() == 0 || listRequest.pageCursor.count == 1) {
                    	techItems.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    listView.setHasMoreData(false);
                }
                // Runs for both outcomes: with no rows the error layout shows status 1 and the
                // list is hidden.
                if (techItems.size() == 0) {
                    errorLayout.showStatus(1);
                    listView.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            case 113:
                // Hides the list even when rows are already loaded.
                errorLayout.showStatus(2);
                listView.setVisibility(View.GONE);
                break;
        }
    }
    
    @Override
    public void showErrorMessage(Message msg) {
        super.showErrorMessage(msg);
        // The null check guards error messages that arrive before initViews has run; ending the
        // refresh lets the list be pulled again.
        if (listView != null) listView.onRefreshComplete(); // 上拉下拉加载结束
    }
    
    AdapterView.OnItemClickListener itemClickListener = new TechItemClickListener(this);
}
