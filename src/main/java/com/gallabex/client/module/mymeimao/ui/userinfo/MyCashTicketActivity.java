/*
 * Shows the user's coupons in a pull-to-refresh list with paging and an error or empty view.
 * couponList is shared by the adapter and couponHelper, which is also given the view and the error
 * layout. couponHelper supplies the page number for each RedListTask request and takes in the
 * result messages, and both the refresh and retry listeners call back into loadCoupons.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;
import app.coupon.CouponAdapter;
import app.request.RedListTask;

import java.util.ArrayList;

public class MyCashTicketActivity extends BaseFragmentActivity {

	private PullToRefreshListView listView;
	private ArrayList couponList;
	private CouponAdapter adapter;
	private ErrorLayout errorLayout;
	/**
	 * Package-visible so CouponRefreshListener can reset it. It is null until initListeners runs,
	 * so loadCoupons must not be called before then.
	 */
	ListLoader couponHelper;

	private View.OnClickListener retryListener = new RetryClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cash_ticket);
	}

	@Override
	protected void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		errorLayout = (ErrorLayout) findViewById(R.id.layout_error);
	}

	@Override
	protected void initData() {
		listView.setOnRefreshListener(new CouponRefreshListener(this));
	}

	@Override
	protected void initListeners() {
		this.setTitle("我的现金券");
		couponList = new ArrayList();
		adapter = new CouponAdapter(this, couponList);
		listView.setPullRefreshEnabled(true);
		listView.setScrollLoadEnabled(true);
		ListView itemListView = listView.getRefreshableView();
		itemListView.setAdapter(adapter);
		// Zero divider height with a transparent drawable leaves rows with no visible separator.
		itemListView.setDividerHeight(0);
		itemListView.setDivider(getResources().getDrawable(
				R.drawable.transparent));

		ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
		config.emptyIcon = R.drawable.gallabex_icon_coupon;
		config.emptyText = "您的账户里还没有现金券哦~";
		// Retry from the network-error view shows loading and requests the current page again.
		config.networkAction = retryListener;
		errorLayout.setConfig(config);

		couponHelper = new ListLoader(this, listView, adapter, couponList,
				errorLayout);
		couponHelper.init();
	}

	final void loadCoupons() {
		new RedListTask(handler).execute(couponHelper.getPage());
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 122:
			couponHelper.handleData(msg.obj);
			break;
		case 123:
			couponHelper.handleError();
			break;
		}
	}

	@Override
	public void onSuccess(int msgWhat) {
		super.onSuccess(msgWhat);
		// On success the base handling runs first, then couponHelper ends its load state.
		couponHelper.finishLoad();
	}

}
