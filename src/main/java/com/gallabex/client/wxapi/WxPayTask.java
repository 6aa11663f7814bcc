/*
 * Copies the server's prepay fields one by one into a WxPayApi.PayRequest, sends it through the
 * given api and checks the code it returns.
 */
package com.gallabex.client.wxapi;

import android.app.Activity;
import android.content.Intent;

import app.config.AppConstants;
import app.pay.model.WechatPayParams;
import wechat.WxPayApi;

/**
 * 微信支付：把服务端的预支付参数交给微信，微信答复已支付时发出支付成功广播。
 */
public class WxPayTask {
	private final Activity activity;

	public WxPayTask(Activity activity) {
		this.activity = activity;
	}

	public boolean pay(WechatPayParams params, WxPayApi api) {
		WxPayApi.PayRequest request = new WxPayApi.PayRequest();
		request.appId = params.appId;
		request.partnerId = params.partnerId;
		request.prepayId = params.prepayId;
		request.packageValue = params.packageName;
		request.nonceStr = params.nonceStr;
		request.timeStamp = params.timestamp;
		request.sign = params.sign;
		// Only ERR_OK counts as paid. The success broadcast is sent only then, and the same result
		// is returned to the caller.
		boolean paid = api.sendPayRequest(request) == WxPayApi.ERR_OK;
		if (paid) {
			activity.sendBroadcast(new Intent(AppConstants.actionWxPaySuccess));
		}
		return paid;
	}
}
