/*
 * Routes clicks from the three payment option layouts to the activity by view id: WeChat and
 * Alipay start payment at once, offline first asks for confirmation, and other ids are ignored.
 */
package com.gallabex.client.module.pay.ui;

import android.view.View;

import com.gallabex.client.R;

class PayOptionClickListener implements View.OnClickListener {

	final PayMethodSelectActivity activity;

	PayOptionClickListener(PayMethodSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_wx_pay:// 微信支付
			activity.payByWeChat();
			break;
		case R.id.layout_alipay_pay:// 支付宝支付
			activity.payByAlipay();
			break;
		case R.id.layout_outline_pay:
			// 线下支付，先弹出确认对话框
			activity.showOfflinePayConfirm();
			break;
		default:
			break;
		}
	}

}
