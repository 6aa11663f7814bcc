/*
 * Fetches data from the alipay keys endpoint and reports the result to a Handler. onMessages
 * creates a request that uses this task as its ResponseSink, and the parsed reply arrives in
 * handleJson. handleJson sends MSG_SUCCESS with an OrderStatus, or MSG_FAILURE with the server's
 * error text. Transport errors arrive in onError, which sends MSG_FAILURE with no object.
 */
package app.pay.task;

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


public class AlipayKeysTask extends JsonResponseHandler {

	public static final int MSG_SUCCESS = 151;
	public static final int MSG_FAILURE = 154;
	private Handler handler;
	public AlipayKeysTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject jObj, Object... tag) {
		String result_code = JsonModel.optString("result_code", jObj);
		// Only result_code "0" counts as success; a missing code or any other value takes the
		// failure path.
		if ("0".equals(result_code)) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SUCCESS;
			// The data object may be absent, in which case msg.obj is null.
			OrderStatus orderInfo = OrderStatus.parse("data", jObj);
			msg.obj = orderInfo;
			handler.sendMessage(msg);
		} else {
			String err_msg = JsonModel.optString("err_msg", jObj);
			Message msg = handler.obtainMessage();
			msg.what = MSG_FAILURE;
			msg.obj = err_msg;
			handler.sendMessage(msg);
		}
	}


	@Override
	protected void onError(int errorCode, String msg, Object... tag) {
		// Unlike the failure branch of handleJson, this message carries no obj, so the receiver
		// must allow a null error text.
		handler.sendEmptyMessage(MSG_FAILURE);
		
	}
	@Override
	public void onMessages(String... messages) {
		new AlipayKeysRequest(this).execute();
	}


	class AlipayKeysRequest extends BaseJsonRequest {

		public AlipayKeysRequest(ResponseSink responseSink) {
			super(responseSink);
			setShowLoading(false);
		}
		@Override
		public String getBaseUrl() {
			return "https://api.example/userapp-web/";
		}
		@Override
		public String getPath() {
			return "alipay/public/get_alipay_keys.htm";
		}
		@Override
		public List getParams() {
			List params = new ArrayList();
			// The token is added only for a logged-in user; otherwise the request goes out with no
			// parameters.
			if (BaseApplication.getInstance().userInfo != null) {
				params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			}
			return params;
		}
	}
}
