/*
 * Lets the user pay an order, received as a PayParams under "ReqPrePayBean", by Alipay, WeChat or
 * offline. Each option sets payType and submits a PayOrderTask whose replies return through
 * onMessage, where an AlipayOrder or WechatPayParams starts the matching payment task. A WeChat
 * success broadcast starts an order query, and reply 119 or 151 opens a success dialog whose
 * button finishes with RESULT_OK.
 */
package com.gallabex.client.module.pay.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import alipay.AlipayPayTask;
import app.pay.model.AlipayOrder;
import app.pay.model.PayParams;
import app.pay.model.WechatPayParams;
import app.pay.task.PayOrderTask;
import app.pay.task.QueryOrderTask;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;
import com.gallabex.client.wxapi.WxPayTask;
import wechat.WxPayApi;
import wechat.WxPayApiFactory;

public class PayMethodSelectActivity extends BaseFragmentActivity {

	PayParams requestBean;
	final WxPayApi wxPayApi;
	private View.OnClickListener clickListener = new PayOptionClickListener(this);
	private BroadcastReceiver wxPaySuccessReceiver = new WxPaySuccessReceiver(this);

	public PayMethodSelectActivity(){
		wxPayApi = WxPayApiFactory.create(this, null);
	}

	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {
		case 115:
			if (null != msg.obj) {
				AlipayOrder alipayInfo = (AlipayOrder) msg.obj;
				// 设置流水号
				alipayInfo.extra = requestBean.orderId;
				new AlipayPayTask(PayMethodSelectActivity.this).pay(alipayInfo);// 调用支付宝支付
			}
			break;
		case 118:
			if (null != msg.obj) {
				WechatPayParams weChatInfo = (WechatPayParams) msg.obj;
				new WxPayTask(PayMethodSelectActivity.this).pay(weChatInfo, wxPayApi);// 调用微信支付
			}
			break;
		// Codes 119 and 151 lead to the same success dialog.
		case 119:
			showPaySuccess();
			break;

		case 151:
			showPaySuccess();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pay_mode);
		
		//注册支付成功广播
		registerReceiver(wxPaySuccessReceiver, new IntentFilter("android.intent.action.gallabex.wxpaysucess"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(wxPaySuccessReceiver);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		// All three options share one listener, which dispatches on the view id.
		findViewById(R.id.layout_alipay_pay).setOnClickListener(clickListener);
		findViewById(R.id.layout_wx_pay).setOnClickListener(clickListener);
		findViewById(R.id.layout_outline_pay).setOnClickListener(clickListener);
	}

	@Override
	protected void initListeners() {
		setTitle("选择支付方式");
		// The starting intent must carry this PayParams; every payment path and the order query
		// read it.
		requestBean = (PayParams) getIntent().getExtras().get("ReqPrePayBean");
		wxPayApi.register("YOUR_WX_APP_ID");
		// A price of zero or less disables both online options, leaving offline payment.
		if (requestBean.price <=0) {
			findViewById(R.id.layout_alipay_pay).setEnabled(false);
			findViewById(R.id.layout_wx_pay).setEnabled(false);
		}
	}
	
	/**
	 * 提交查询订单是否交易完成任务
	 */
	public void addLoadingView() {
		// Without a request nothing is queried; otherwise the query reply arrives in onMessage.
		if(requestBean != null){
			new QueryOrderTask(handler).onMessages(requestBean.orderId);
			showLoading(); 
		}
	}

	final void payByWeChat(){
		// Same flow as payByAlipay and the offline listener apart from the payType code; WeChat
		// parameters come back as message 118.
		requestBean.payType = "1";
		PayOrderTask task = new PayOrderTask(handler);
		task.setPayParams(requestBean);
		task.onMessages();
		showLoading();
	}

	final void payByAlipay(){
		requestBean.payType = "3";
		PayOrderTask task = new PayOrderTask(handler);
		task.setPayParams(requestBean);
		task.onMessages();
		showLoading();
	}

	final void showOfflinePayConfirm(){
		ConfirmDialog passwordDialog= new ConfirmDialog(this);
		passwordDialog.setTitle("确认线下支付");
		passwordDialog
		.setPositiveButton("确定", new OfflinePayClickListener(this))
		.setNegativeButton("取消", null);
		passwordDialog.show();
	}

	private void showPaySuccess() {
		ConfirmDialog passwordDialog= new ConfirmDialog(this);
		// Back key and outside taps are blocked, so the dialog closes through its button.
		passwordDialog.setCancelable(false);
		passwordDialog.setTitle("支付成功");
		passwordDialog.setCanceledOnTouchOutside(false);
		passwordDialog.setCancelable(false);

		passwordDialog
		.setPositiveButton("确定", new PaySuccessCloseListener(this));
		passwordDialog.show();
	}
	
	
}
