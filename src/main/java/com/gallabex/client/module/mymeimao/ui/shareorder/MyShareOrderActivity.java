/*
 * Shows the user's shared orders in a two-column pull-to-refresh grid with an empty/error overlay.
 * initListeners builds the orders list, the adapter, the grid and the error config, then hands
 * them to ShareOrderPresenter and starts it. loadOrders requests the presenter's current page, and
 * onMessage passes success data or failure back to the presenter. The adapter, the presenter and
 * OrderItemClickListener share one orders list, so a grid position indexes straight into it.
 */
package com.gallabex.client.module.mymeimao.ui.shareorder;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import apk.ScreenUtil;
import app.request.CommentListTask;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ShareOrderPresenter;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;

public class MyShareOrderActivity extends BaseFragmentActivity
{
    private PullToRefreshGridView pullRefreshGrid;
    private ShareOrderAdapter adapter;
    /**
     * presenter is read by GridRefreshListener, and orders by OrderItemClickListener.
     */
    ShareOrderPresenter presenter;
    ArrayList orders;
    private ErrorLayout errorLayout;

    /**
     * ErrorLayout actions: one for the empty state and one to retry after a network error.
     */
    private View.OnClickListener emptyActionListener = new EmptyActionListener(this);
    private View.OnClickListener retryListener = new ReloadClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_order);
    }

    @Override
    protected void initViews()
    {
    }

    @Override
    protected void initData()
    {
        // Configured later in initListeners and passed to the presenter.
        errorLayout = (ErrorLayout) findViewById(R.id.layout_error);
    }

    @Override
    protected void initListeners()
    {
        setTitle("我的晒单");

        // This single instance is shared with the adapter and the presenter. Change it in place
        // rather than reassigning it, or they stop seeing the same data.
        orders = new ArrayList();
        adapter = new ShareOrderAdapter(this, orders);
        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.myGrid);
        pullRefreshGrid.setPullRefreshEnabled(true);
        pullRefreshGrid.setPullLoadEnabled(true);
        GridView gridView = pullRefreshGrid.getRefreshableView();
        gridView.setNumColumns(2);
        // Side padding of 28dp plus a 31dp gap makes 2×28 + 31 = 87dp. ShareOrderAdapter subtracts
        // that from the screen width and halves it, so two square items fill a row.
        gridView.setPadding(ScreenUtil.dpToPx(this, 28.0F), ScreenUtil.dpToPx(this, 15.0F), ScreenUtil.dpToPx(this, 28.0F), ScreenUtil.dpToPx(this, 15.0F));
        gridView.setVerticalSpacing(ScreenUtil.dpToPx(this, 31.0F));
        gridView.setHorizontalSpacing(ScreenUtil.dpToPx(this, 31.0F));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OrderItemClickListener(this));
        pullRefreshGrid.setOnRefreshListener(new GridRefreshListener(this));

        // The empty state shows a no-order icon, a hint and a button to the home page. Network
        // errors offer a retry.
        ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
        config.emptyIcon = R.drawable.gallabex_icon_no_order;
        config.emptyText = "您还未有晒单哦~";
        config.emptyActionText = "去首页";

        config.emptyAction = emptyActionListener;
        config.networkAction = retryListener;

        errorLayout.setConfig(config);

        // Created and started last, once every view and the list it receives are configured.
        presenter = new ShareOrderPresenter(this, pullRefreshGrid, adapter, orders, errorLayout);
        presenter.start();
    }

    @Override
    public void onMessage(Message message)
    {
        // Message codes other than these two are ignored.
        switch (message.what)
        {
        case 122: // 晒单列表请求成功
            presenter.onDataLoaded(message.obj);
            break;
        case 123: // 晒单列表请求失败
            presenter.onLoadFailed();
            break;
        }
    }

    @Override
    public void showErrorMessage(Message message)
    {
        // The base handling runs first, then the presenter is notified.
        super.showErrorMessage(message);
        presenter.onErrorMessage();
    }

    /**
     * The page number is whatever the presenter holds at the moment of the call.
     */
    final void loadOrders()
    {
        new CommentListTask(handler).execute(presenter.getPage());
    }
}
