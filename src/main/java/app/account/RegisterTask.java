/*
 * Registers an account from a mobile number and password. onMessages stores both, the inner
 * request sends them with operation_type pwd_set_register_user, and handleJson reports the outcome
 * to the Handler. Unlike the login tasks, success stores nothing in the application and carries no
 * data.
 */
package app.account;

import app.config.ResultCodes;
import app.json.JsonModel;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.net.BaseJsonRequest;
import client.ResponseSink;
import parser.JsonResponseHandler;

public class RegisterTask extends JsonResponseHandler {

	public static final int WHAT_REGISTER = 0X74;
	private Handler handler;
	private String mobile;
	private String password;

	public RegisterTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject resp, Object... args) {
		String errcode = JsonModel.optString("result_code", resp);
		// Any result_code other than "0", including a missing one, counts as a refusal.
		if ("0".equals(errcode)) {
			// An empty message is sent, so obj is null on success and the caller gets only the
			// what value.
			handler.sendEmptyMessage(WHAT_REGISTER);
		} else { 
			String errmsg = JsonModel.optString("err_msg", resp);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			msg.obj = errmsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int code, String message, Object... args) {
		// Transport or parse failures use the same what as a refusal but carry no err_msg, so obj
		// is null.
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	@Override
	public void onMessages(String... message) {
		// Argument order matters: message[0] is the mobile and message[1] the password. Both are
		// read later by getParams, so they must be assigned before execute.
		mobile = message[0];
		password = message[1];
		new RegisterRequest(this).execute();
	}

	class RegisterRequest extends BaseJsonRequest {

		public RegisterRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			// The empty path leaves operation_type as the value that picks registration.
			return "";
		}

		@Override
		public List getParams() {
			List list = new ArrayList();
			list.add(new BasicNameValuePair("operation_type",
					"pwd_set_register_user"));
			list.add(new BasicNameValuePair("version_id", "2.01"));
			list.add(new BasicNameValuePair("mobile", mobile));
			list.add(new BasicNameValuePair("passwd", password));
			return list;
		}
	}

}
