/*
 * Submits a payment for an order and turns the reply into a Handler message chosen by pay type.
 * setPayParams has to run before onMessages, since both getParams and handleJson read payParams.
 * onMessages sends a PayOrderRequest with this task as its sink. On result_code "0", handleJson
 * sends MSG_PAY_ALIPAY with an AlipayOrder, MSG_PAY_WECHAT with WechatPayParams, or
 * MSG_PAY_COMPLETE; other codes send 1999 or ResultCodes.genericErrorCode with an error text.
 */
package app.pay.task;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.pay.model.AlipayOrder;
import app.pay.model.PayParams;
import app.pay.model.WechatPayParams;

import android.os.Handler;
import android.os.Message;

import com.gallabex.client.BaseApplication;

import client.ResponseSink;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;


public class PayOrderTask extends JsonResponseHandler {

	public static final int MSG_PAY_ALIPAY = 115;
	public static final int MSG_PAY_DEFAULT = 117;
	public static final int MSG_PAY_WECHAT = 118;
	public static final int MSG_PAY_COMPLETE = 119;
	private Handler handler;
	private PayParams payParams;


	public PayOrderTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject jObj, Object... tag) {
		String result_code = JsonModel.optString("result_code", jObj);
		if ("0".equals(result_code)) {
			Message msg = handler.obtainMessage();
			// The pay type decides how data is parsed: "3" gives an AlipayOrder, "1" gives
			// WechatPayParams, and "4" means completion with no object. Any other type sends the
			// message with what left at 0 and no obj.
			if(payParams.payType.equals("3")) {
				msg.what = MSG_PAY_ALIPAY;
				AlipayOrder orderInfo = AlipayOrder.parse("data", jObj);
				msg.obj = orderInfo;
			} else if(payParams.payType.equals("1")) {
				WechatPayParams params = WechatPayParams.parse("data", jObj);
				msg.obj = params;
				msg.what = MSG_PAY_WECHAT;

			} else if(payParams.payType.equals("4")) {
				msg.what = MSG_PAY_COMPLETE;
			}
			handler.sendMessage(msg);
		} else {
			String err_msg = JsonModel.optString("err_msg", jObj);
			Message msg = handler.obtainMessage();
			// Code "-3" maps to what 1999 and keeps the server's err_msg; every other failure uses
			// the generic error code.
			if("-3".equals(result_code)) {
				msg.what = 1999;
			} else {
				msg.what = ResultCodes.genericErrorCode;
				// Known codes replace the server text with a fixed local message, codes 1003 and
				// 99 blank it to an empty string, and unlisted codes keep the server text.
				if ("1001".equals(result_code)) {
					err_msg = "参数不能为空！";
				} else if ("1002".equals(result_code)) {
					err_msg = "未找到订单信息";
				} else if ("1003".equals(result_code)) {
					err_msg = "";
				} else if ("1004".equals(result_code)) {
					err_msg = "技师红包不存在！";
				} else if ("1005".equals(result_code)) {
					err_msg = "技师红包已被使用！";
				} else if ("1006".equals(result_code)) {
					err_msg = "技师红包已过期";
				} else if ("1007".equals(result_code)) {
					err_msg = "平台红包不存在！";
				} else if ("1008".equals(result_code)) {
					err_msg = "平台红包已被使用！";
				} else if ("1009".equals(result_code)) {
					err_msg = "平台红包已过期";
				} else if ("1011".equals(result_code)) {
					err_msg = "微信统一下单接口异常";
				} else if ("99".equals(result_code)) {
					err_msg = "";
				}
			}
			msg.obj = err_msg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int errorCode, String msg, Object... tag) {
		// Transport failures share the generic error code but send no obj, so the receiver gets a
		// null error text.
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);
		
	}

	public void setPayParams (PayParams payParams){
		this.payParams = payParams;
	}

	@Override
	public void onMessages(String... messages) {
		new PayOrderRequest(this).execute();
	}


	class PayOrderRequest extends BaseJsonRequest {

		public PayOrderRequest(ResponseSink responseSink) {
			// The loading setting is left at the BaseJsonRequest default, unlike the other two
			// tasks here, which turn it off.
			super(responseSink);
		}
		@Override
		public String getBaseUrl() {
			return "https://api.example/userapp-web/";
		}
		@Override
		public String getPath() {
			return "wechat/pay/orderPay.htm";
		}
		@Override
		public List getParams() {
			// The four payment fields are packed into one JSON string sent under payJson; if a put
			// throws, the fields added before it are still sent.
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("orderId", payParams.orderId);
				jObj.put("payType", payParams.payType);
				jObj.put("selfRedId", payParams.selfRedId);
				jObj.put("techRedId", payParams.techRedId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			List params = new ArrayList();
			params.add(new BasicNameValuePair("payJson", jObj.toString()));
			// userInfo is read without a null check, so this request needs a logged-in user.
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
	}
}
