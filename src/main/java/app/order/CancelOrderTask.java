/*
 * Cancels an order and reports the outcome to a Handler. onMessages stores the order id and cancel
 * text, then builds and executes a CancelOrderRequest whose getParams reads those fields together
 * with the user id and token from BaseApplication. The JSON reply arrives in handleJson and a
 * failed request in onError. Success sends CANCEL_ORDER_SUCCESS with no payload, and a non-zero
 * result_code sends the generic error code with err_msg as obj.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CancelOrderTask extends JsonResponseHandler {

	public static final int CANCEL_ORDER_SUCCESS = 0xd3;
	private Handler handler;
	private String orderId;
	private String cancelContent;

	public CancelOrderTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if ("0".equals(code)) {
			Message msg = handler.obtainMessage();
			msg.what = CANCEL_ORDER_SUCCESS;
			handler.sendMessage(msg);
		} else {
			String errorMsg = JsonModel.optString("err_msg", json);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			msg.obj = errorMsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int errorType, String errorMsg, Object... args) {
		// The error type and message are dropped, so obj is null here, unlike the server-error
		// branch of handleJson, which carries err_msg.
		this.handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	@Override
	public void onMessages(String... args) {
		// Expects at least two arguments, order id then cancel content; fewer throws
		// ArrayIndexOutOfBoundsException before any request is made.
		orderId = args[0];
		cancelContent = args[1];
		CancelOrderRequest request = new CancelOrderRequest(this);
		request.execute();
	}

	class CancelOrderRequest extends BaseJsonRequest {

		public CancelOrderRequest(ResponseSink sink) {
			super(sink);

		}

		@Override
		public String getBaseUrl() {
			return "https://appn.salon-api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "mymeimao/cancel_order.htm";
		}

		@Override
		public List getParams() {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("order_id", orderId));
			params.add(new BasicNameValuePair("user_id", BaseApplication
					.getInstance().userInfo.userId));
			params.add(new BasicNameValuePair("cancel_content", cancelContent));
			params.add(new BasicNameValuePair("token",
					BaseApplication.getInstance().userInfo.token));
			return params;
		}

	}

}
