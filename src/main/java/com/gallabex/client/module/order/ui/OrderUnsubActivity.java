/*
 * Lets the user pick a refund reason for one order, then sends the order id and the reason with
 * CancelOrderTask. The reason list holds four fixed strings. Item clicks go to
 * ReasonItemClickListener and the submit button to ReasonSubmitClickListener. On message 211 it
 * sets RESULT_OK and closes, and OrderDetailActivity reloads the order on that result when it
 * started this screen with REQUEST_UNSUBSCRIBE.
 */
package com.gallabex.client.module.order.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;

import app.order.CancelOrderTask;
import app.ui.widget.ReasonListAdapter;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 退单
 */
public class OrderUnsubActivity extends BaseFragmentActivity {
	List reasons;
	ReasonListAdapter reasonAdapter;
	private ListView reasonList;
	private Button submitButton;
	private String orderId;
	/**
	 * Null until it is set from outside this class; submitCancel sends whatever value it holds at
	 * that moment.
	 */
	String selectedReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unsubscribe);
		setTitle("退单");
	}

	@Override
	protected void initViews() {
		reasonList = (ListView) findViewById(R.id.lvUnsub);
		submitButton = (Button) findViewById(R.id.submit);
		// Read in initViews and sent unchanged by submitCancel.
		orderId = getIntent().getStringExtra("order_id");
	}

	@Override
	protected void initData() {
		reasonList.setOnItemClickListener(new ReasonItemClickListener(this));
		submitButton.setOnClickListener(new ReasonSubmitClickListener(this));
	}

	/**
	 * Passes orderId and selectedReason as they stand; success comes back as message 211.
	 */
	final void submitCancel() {
		CancelOrderTask task = new CancelOrderTask(handler);
		task.onMessages(orderId, selectedReason);
	}

	@Override
	protected void initListeners() {
		reasons = new ArrayList();
		reasons.add("计划取消");
		reasons.add("后悔了，不想要了");
		reasons.add("评价不好");
		reasons.add("其他原因");
		reasonAdapter = new ReasonListAdapter(this, reasons);
		reasonList.setAdapter(reasonAdapter);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 211: // 取消订单成功
			showToast("退单成功");
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

}
