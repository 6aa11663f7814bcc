/*
 * Asks the server to send a verification code to a mobile number. onMessages stores the number and
 * starts the request to the send_verfiycode path. On success, handleJson passes the returned
 * operating_srl to the Handler, and the caller must keep it for VerifyCodeCheckTask.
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

public class VerifyCodeSendTask extends JsonResponseHandler {

	public static final int WHAT_SEND_VERIFY_CODE = 0X70;
	private Handler handler;
	private String mobile;

	public VerifyCodeSendTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject resp, Object... args) {
		String errcode = JsonModel.optString("result_code", resp);
		// A null or non-"0" result_code is handled as a refusal.
		if ("0".equals(errcode)) {
			// The serial is sent as obj under WHAT_SEND_VERIFY_CODE so it can later be passed as
			// the third argument of VerifyCodeCheckTask.
			String code = JsonModel.optString("operating_srl", resp);
			Message msg = handler.obtainMessage();
			msg.what = WHAT_SEND_VERIFY_CODE;
			msg.obj = code;
			handler.sendMessage(msg);
		} else {
			String errmsg = JsonModel.optString("err_msg", resp);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			// A refusal carries the server's err_msg string as obj.
			msg.obj = errmsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int code, String message, Object... args) {
		// Both arguments are ignored; the handler gets only the what value and a null obj.
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	@Override
	public void onMessages(String... message) {
		// Only message[0] is read, and any extra strings are ignored.
		mobile = message[0];
		new VerifyCodeSendRequest(this).execute();
	}

	class VerifyCodeSendRequest extends BaseJsonRequest {

		public VerifyCodeSendRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "user/public/send_verfiycode.htm";
		}

		@Override
		public List getParams() {
			List list = new ArrayList();
			// No operation_type is sent here, because the path already names the endpoint.
			list.add(new BasicNameValuePair("version_id", "2.01"));
			list.add(new BasicNameValuePair("mobile", mobile));
			return list;
		}
	}
}
