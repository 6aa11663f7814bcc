/*
 * Binds a new mobile number to the current user, using an operating serial and a verification
 * code. onMessages takes three values in the order mobile, operatingSrl, verifyCode, stores them
 * and starts a BindMobileRequest that sends them with the user id and token. On result_code "0"
 * the new number is written into the cached userInfo and saved before BIND_MOBILE_WHAT is posted.
 * Other codes post a generic error carrying err_msg.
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

public class BindMobileTask extends JsonResponseHandler {

	public static final int BIND_MOBILE_WHAT = 130;
	
	private String mobile;
	private String operatingSrl;
	private String verifyCode;
	
	private Handler handler;
	
	public BindMobileTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void handleJson(JSONObject json, Object... arg1) {
		String resultCode = JsonModel.optString("result_code", json);
		if ("0".equals(resultCode)) { //成功
			// The local number changes only after the server returns "0", so a failed bind leaves
			// the old number in place.
			BaseApplication.getInstance().userInfo.mobile = mobile;
			// Saving comes before the message, so the handler already sees the saved number.
			BaseApplication.getInstance().saveUserInfo();
			Message message = handler.obtainMessage();
			message.what = BIND_MOBILE_WHAT;
			handler.sendMessage(message);
		} else {
			String errMsg = JsonModel.optString("err_msg", json);
			Message message = handler.obtainMessage();
			message.what = ResultCodes.genericErrorCode;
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
		// Needs three arguments in this order. With fewer, ArrayIndexOutOfBoundsException is
		// thrown before any request starts.
		mobile = arg0[0];
		operatingSrl = arg0[1];
		verifyCode = arg0[2];
		new BindMobileRequest(this).execute();
	}

	class BindMobileRequest extends BaseJsonRequest {

		public BindMobileRequest(ResponseSink sink) {
			super(sink);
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
			params.add(new BasicNameValuePair("operation_type", "user_mobile_bind"));
			params.add(new BasicNameValuePair("version_id", "2.01"));
			// userInfo must be non-null when the parameters are built.
			params.add(new BasicNameValuePair("user_id", BaseApplication.getInstance().userInfo.userId));
			params.add(new BasicNameValuePair("new_mobile", mobile));
			params.add(new BasicNameValuePair("operating_srl", operatingSrl));
			params.add(new BasicNameValuePair("verfiycode", verifyCode));
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}

	}
}
