/*
 * Asks the server for the "iscollect" state of one tech_id for the current user, with the loading
 * display turned off. onMessages stores the tech id and starts a CollectCheckRequest. On
 * result_code "0" handleJson posts COLLECT_CHECK_WHAT with the raw "iscollect" string as its
 * payload. Transport failures post a generic error.
 */
package app.request;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;

import client.ResponseSink;

import com.gallabex.client.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

public class CollectCheckTask extends JsonResponseHandler {

	public static final int COLLECT_CHECK_WHAT = 110;
	
	private String techId;
	
	private Handler handler;
	
	public CollectCheckTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void handleJson(JSONObject json, Object... arg1) {
		String resultCode = JsonModel.optString("result_code", json);
		// Only result code "0" produces a message here; for any other code handleJson sends the
		// handler nothing.
		if ("0".equals(resultCode)) { //成功
			Message message = handler.obtainMessage();
			message.what = COLLECT_CHECK_WHAT;
			String isCollect = JsonModel
					.optString("iscollect", json);
			// The payload is the string as sent, not a boolean, so the receiver has to compare its
			// value.
			message.obj = isCollect;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onError(int arg0, String arg1, Object... arg2) {
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	@Override
	public void onMessages(String... arg0) {
		techId = arg0[0];
		new CollectCheckRequest(this).execute();
	}

	class CollectCheckRequest extends BaseJsonRequest {

		public CollectCheckRequest(ResponseSink sink) {
			super(sink);
			// Turns off the loading display for this request only.
			setShowLoading(false);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.service.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "";
		}

		@Override
		public List getParams() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("operation_type", "is_mycollecttech"));
			params.add(new BasicNameValuePair("version_id", "2.01"));
			// userInfo must be non-null here, because userId and token are read from it directly.
			params.add(new BasicNameValuePair("user_id", BaseApplication.getInstance().userInfo.userId));
			params.add(new BasicNameValuePair("tech_id", techId));
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
		
	}
}
