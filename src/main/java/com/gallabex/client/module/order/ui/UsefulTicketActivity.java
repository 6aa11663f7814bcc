/*
 * Lists the coupons usable for one order in a pull-to-refresh list and returns the user's choice.
 * ListLoader holds the list state and the error view, and coupons are fetched by
 * fetchOrderTickets. The reply (message 220) goes to the loader and then to the adapter, which
 * re-marks any coupons passed in under "TicketBeanList". The bottom button goes to
 * UsefulTicketSubmitListener, and returnSelection sends the chosen list back under the same key,
 * where OrderDetailActivity reads it.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.order.TicketListTask;
import app.ui.widget.CouponSelectAdapter;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 可用优惠券
 */
public class UsefulTicketActivity extends BaseFragmentActivity {

    /**
     * The same list instance is given to both ticketAdapter and ListLoader.
     */
    private ArrayList tickets;
    private ErrorLayout errorLayout;
    private Button appointButton;
    private PullToRefreshListView ticketList;
    private String orderId;
    private CouponSelectAdapter ticketAdapter;
    ListLoader ticketController;
    /**
     * Coupons chosen earlier and passed in by the caller; null when the extra is missing.
     */
    private ArrayList selectedTickets = null;
    private View.OnClickListener emptyClickListener = new UsefulTicketRetryListener(this);

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 220:
            // The adapter is re-marked after each load, so earlier choices stay ticked across
            // refreshes; appointButton is handed over as well.
            ticketController.setData(msg.obj);
            ticketAdapter.markSelected(selectedTickets, appointButton);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cash_ticket);
    }

    @Override
    protected void initViews() {
        ticketList = (PullToRefreshListView) findViewById(R.id.list);
        errorLayout = (ErrorLayout) findViewById(R.id.layout_error);
        appointButton = (Button) findViewById(R.id.btn_appoint);
        findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        ticketList.setOnRefreshListener(new UsefulTicketRefreshListener(this));
        appointButton.setOnClickListener(new UsefulTicketSubmitListener(this));

    }

    /**
     * An empty selection leaves the key out, and the caller reads that as no coupons; the result
     * is RESULT_OK in both cases.
     */
    final void returnSelection() {
        ArrayList selectedList = ticketAdapter.getSelected();
        Intent data = new Intent();
        if (selectedList != null && selectedList.size() > 0) {
            data.putExtra("TicketBeanList", selectedList);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Runs the base handling first, then ends the pull-to-refresh state for any successful message
     * id.
     */
    @Override
    public void onSuccess(int messageId) {
        super.onSuccess(messageId);
        ticketController.stopRefresh();
    }

    @Override
    protected void initListeners() {
        setTitle("我的现金券");
        orderId = getIntent().getStringExtra("order_id");
        // Only the previous selection needs the extras check, because getStringExtra returns null
        // for orderId when there are no extras.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("TicketBeanList")) {
                selectedTickets = (ArrayList) getIntent().getExtras().get("TicketBeanList");
            }
        }
        tickets = new ArrayList();
        ticketAdapter = new CouponSelectAdapter(this, tickets);
        ticketList.setPullRefreshEnabled(true);
        ticketList.setPullLoadEnabled(false);
        ListView lv = ticketList.getRefreshableView();
        lv.setAdapter(ticketAdapter);
        lv.setDividerHeight(0);
        lv.setDivider(getResources().getDrawable(R.drawable.transparent));
        ErrorLayout.ErrorConfig errorCfg = new ErrorLayout.ErrorConfig();
        errorCfg.emptyIcon = R.drawable.gallabex_icon_coupon;
        errorCfg.emptyText = "您的账户里还没有现金券哦~";
        // The retry listener is attached as the error layout's network action.
        errorCfg.networkAction = emptyClickListener;
        errorLayout.setConfig(errorCfg);
        // The loader gets the list view, the adapter, the backing list and the error layout, and
        // refresh is called once at the end of setup.
        ticketController = new ListLoader(this, ticketList, ticketAdapter, tickets, errorLayout);
        ticketController.refresh();
    }

    /**
     * Does nothing when orderId is empty; otherwise the reply arrives as message 220 in onMessage.
     */
    final void fetchOrderTickets() {
        if (!TextUtils.isEmpty(orderId)) {
            TicketListTask task = new TicketListTask(handler);
            task.onMessages(orderId);
        }
    }
}
