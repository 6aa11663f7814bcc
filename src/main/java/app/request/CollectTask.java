/*
 * Adds or cancels a collect entry for a tech_id, depending on the operation passed in. onMessages
 * takes the tech id and one of OPERATION_ADD or OPERATION_CANCEL, which is sent as operation_type.
 * On result_code "0" UPDATE_COLLECT_WHAT is posted with no payload. Result code "-3" is posted as
 * what 1999, and any other code as the generic error, both carrying err_msg.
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

public class CollectTask extends JsonResponseHandler {

	public static final int UPDATE_COLLECT_WHAT = 118;
	
	public static final String OPERATION_ADD = "add"; //收藏
	public static final String OPERATION_CANCEL = "cancel"; //取消收藏
	
	private Handler handler;
	
	/**
	 * Both fields are set by onMessages and read when getParams builds the request.
	 */
	private String techId;
	private String operation;
	
	public CollectTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject json, Object... arg1) {
		String resultCode = JsonModel.optString("result_code", json);
		if ("0".equals(resultCode)) { //成功
			Message message = handler.obtainMessage();
			message.what = UPDATE_COLLECT_WHAT;
			handler.sendMessage(message);
		} else {
			String errMsg = JsonModel.optString("err_msg", json);
			Message message = handler.obtainMessage();
			// "-3" gets its own what value, so the handler can treat it apart from other failures.
			if ("-3".equals(resultCode)) {
				message.what = 1999;
			} else {
				message.what = ResultCodes.genericErrorCode;
			}
			message.obj = errMsg;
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
		// Expects the tech id first and the operation second. The operation is sent exactly as
		// given.
		operation = arg0[1];
		new CollectRequest(this).execute();
	}

	class CollectRequest extends BaseJsonRequest {

		public CollectRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.service.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "advance/update_collect.htm";
		}

		@Override
		public List getParams() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("tech_id",techId));
			params.add(new BasicNameValuePair("operation_type", operation));
			// No user_id is sent; the request carries only the version, tech id, operation and
			// token.
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
		
	}
}
