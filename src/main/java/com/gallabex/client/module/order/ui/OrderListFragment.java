/*
 * Shows one type of order as a pull-to-refresh, paged list, loaded through a ListLoader. The type
 * string is set by newInstance and passed with the loader's current page to UserOrderListTask
 * whenever reloadOrders runs. Pull-down and load-more gestures call back into reloadOrders through
 * OrderListRefreshListener. Messages reaching the fragment's handler feed results or the empty
 * state into the loader. Both the empty panel and the network-error panel send the user to the
 * main screen.
 */
package com.gallabex.client.module.order.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gallabex.client.BaseFragment;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import app.order.UserOrderListTask;
import app.util.DisplayUtil;
import app.ui.widget.OrderListAdapter;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment {

    private OrderListAdapter adapter;
    private PullToRefreshListView refreshList;
    /**
     * Shared with the adapter and the loader and read by OrderItemClickListener, so rows and tap
     * positions refer to the same list.
     */
    ArrayList orderList;
    /**
     * Stays null until initList runs, which is why reloadOrders checks it.
     */
    ListLoader controller;
    /**
     * The order type sent with each list request; it is saved and restored with the instance state
     * because newInstance sets it directly on the field.
     */
    private String orderType;
    private View.OnClickListener emptyClickListener = new EmptyOrderClickListener(this);

    /**
     * Sets the host activity and the type on the new fragment before it is attached, so both are
     * ready when onViewCreated builds the list.
     */
    public static OrderListFragment newInstance(BaseFragmentActivity activity,String type) {
        OrderListFragment
                fg = new OrderListFragment();
        fg.activity = activity;
        fg.orderType = type;
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(view);
    }

    private void initList(View view) {

        refreshList = (PullToRefreshListView) view.findViewById(R.id.serviceList);
        refreshList.setPullLoadEnabled(true);
        refreshList.setScrollLoadEnabled(true);
        ListView listView = refreshList.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.color.color_bg));
        // Separates rows with a 10 dp gap in the background color, converted to pixels for this
        // device.
        listView.setDividerHeight(DisplayUtil.dipToPx(activity, 10.0F));

        orderList = new ArrayList();

        adapter = new OrderListAdapter(activity, orderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        refreshList.setOnRefreshListener(new OrderListRefreshListener(this));

        ErrorLayout errorLayout = (ErrorLayout) view.findViewById(R.id.layout_error);
        ErrorLayout.ErrorConfig errorConfig = new ErrorLayout.ErrorConfig();
        errorConfig.emptyIcon = R.drawable.gallabex_icon_no_order;
        errorConfig.emptyText = "暂无订单哦~";
        errorConfig.emptyAction = emptyClickListener;
        errorConfig.emptyActionText = "去首页";
        errorConfig.networkAction =  emptyClickListener;
        errorConfig.networkActionText = "去首页";
        errorLayout.setConfig(errorConfig);
        // The error panel is set to status 1 with the empty config and then hidden; the loader is
        // handed the panel to show when it needs to.
        errorLayout.showStatus(1);
        errorLayout.setVisibility(View.GONE);

        controller = new ListLoader(activity, refreshList, adapter, orderList, errorLayout);
        // Only a logged-in user triggers the first load; otherwise the list waits until
        // refreshData or a refresh gesture.
        if (activity.isLoggedIn()) {
            controller.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("type", orderType);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            orderType = savedInstanceState.getString("type");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            // Message 210 passes its payload to the loader, which adds the data to the list.
            case 210:
                controller.onDataLoaded(msg.obj);
                break;
            // Message 302 makes the loader show its empty state.
            case 302:
                controller.showEmpty();
                break;

        }
    }

    /**
     * Any message shown through the base class also ends the loader's spinner, so a failed request
     * does not leave the list loading.
     */
    @Override
    public void showMessage(Message msg) {
        super.showMessage(msg);
        controller.stopLoading();
    }

    /**
     * Requests the loader's current page for this order type; a logged-out user instead gets the
     * empty state, and nothing happens before the loader exists.
     */
    public void reloadOrders() {
        if (activity.isLoggedIn() && controller != null) {
            new UserOrderListTask(handler).execute(orderType, controller.getPage());
        } else if (controller != null) {
            controller.showEmpty();
        }
    }

    /**
     * When the base class asks for login, the list stops loading rather than waiting for data that
     * will not arrive.
     */
    @Override
    public void requestLogin() {
        controller.stopLoading();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        controller.refresh();
    }
}
