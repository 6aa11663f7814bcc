/*
 * Looks up an order's status and posts the result to a Handler. onMessages stores the order id
 * from its first argument and sends a QueryOrderRequest, whose getParams later reads that field.
 * handleJson sends MSG_SUCCESS with an OrderStatus on result_code "0", and otherwise 1999 or
 * ResultCodes.genericErrorCode with an error text. MSG_FAILURE is sent only from onError, with no
 * object.
 */
package app.pay.task;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.pay.model.OrderStatus;

import android.os.Handler;
import android.os.Message;

import com.gallabex.client.BaseApplication;

import client.ResponseSink;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;


public class QueryOrderTask extends JsonResponseHandler {

	public static final int MSG_SUCCESS = 151;
	public static final int MSG_FAILURE = 154;
	private Handler handler;
	private String orderId;
	public QueryOrderTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject jObj, Object... tag) {
		String result_code = JsonModel.optString("result_code", jObj);
		if ("0".equals(result_code)) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SUCCESS;
			OrderStatus orderInfo = OrderStatus.parse("data", jObj);
			msg.obj = orderInfo;
			handler.sendMessage(msg);
		} else {
			String err_msg = JsonModel.optString("err_msg", jObj);
			Message msg = handler.obtainMessage();
			// "-3" keeps the server message under what 1999; all other codes use the generic error
			// code.
			if("-3".equals(result_code)) {
				msg.what = 1999;
			} else {
				msg.what = ResultCodes.genericErrorCode;
				// Codes 1001 and 1002 get fixed local text, 1003, 1005, 1006 and 99 blank it, and
				// unlisted codes keep the server text.
				if ("1001".equals(result_code)) {
					err_msg = "参数orderId不能为空！";
				} else if ("1002".equals(result_code)) {
					err_msg = "订单不存在！";
				} else if ("1003".equals(result_code)) {
					err_msg = "";
				} else if ("1004".equals(result_code)) {
					// keeps the server's message
				} else if ("1005".equals(result_code)) {
					err_msg = "";
				} else if ("1006".equals(result_code)) {
					err_msg = "";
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
		handler.sendEmptyMessage(MSG_FAILURE);

	}
	@Override
	public void onMessages(String... messages) {
		// At least one argument is required; calling with none throws
		// ArrayIndexOutOfBoundsException before any request is made.
		this.orderId = messages[0];
		new QueryOrderRequest(this).execute();
	}


	class QueryOrderRequest extends BaseJsonRequest {

		public QueryOrderRequest(ResponseSink responseSink) {
			super(responseSink);
			setShowLoading(false);
		}
		@Override
		public String getBaseUrl() {
			return "https://api.example/userapp-web/";
		}
		@Override
		public String getPath() {
			return "wechat/pay/queryOrderInfo.htm";
		}
		@Override
		public List getParams() {
			List params = new ArrayList();
			if (BaseApplication.getInstance().userInfo != null) {
				params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			}
			// The version value is fixed and orderId is always sent, while the token is sent only
			// when a user is logged in.
			params.add(new BasicNameValuePair("version", "2.01"));
			params.add(new BasicNameValuePair("orderId", orderId));
			return params;
		}
	}
}
