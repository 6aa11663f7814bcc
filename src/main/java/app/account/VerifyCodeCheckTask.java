/*
 * Checks an SMS verification code and, when the server accepts it, signs the user in with the
 * returned profile. onMessages takes the code, the mobile and the operating serial that
 * VerifyCodeSendTask returned, and posts the request to the check_verfiycode path. On success the
 * profile is stored in the application and sent to the Handler as obj.
 */
package app.account;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.json.UserProfile;

import android.os.Handler;
import android.os.Message;

import com.gallabex.client.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.net.BaseJsonRequest;
import client.ResponseSink;
import parser.JsonResponseHandler;

public class VerifyCodeCheckTask extends JsonResponseHandler {

	public static final int WHAT_LOGIN = 0X73;
	private Handler handler;
	private String verifyCode;
	private String mobile;
	private String operatingSrl;

	public VerifyCodeCheckTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject resp, Object... args) {
		String errcode = JsonModel.optString("result_code", resp);
		// A missing result_code is not "0", so it is reported as a refusal.
		if ("0".equals(errcode)) {
			Message msg = handler.obtainMessage();
			msg.what = WHAT_LOGIN;
			// This task has no null or empty check, unlike the login tasks. Whatever fromJson
			// returns is assigned, saved and sent as obj.
			UserProfile up = UserProfile.fromJson("userinfo", resp);
			BaseApplication.getInstance().userInfo = up;
			BaseApplication.getInstance().saveUserInfo();
			msg.obj = up;
			handler.sendMessage(msg);
		} else {
			String errmsg = JsonModel.optString("err_msg", resp);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			// On refusal obj is the err_msg string, while on success it is a UserProfile. The
			// handler must switch on what before casting obj.
			msg.obj = errmsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int code, String message, Object... args) {
		// obj is null for transport failures.
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	@Override
	public void onMessages(String... message) {
		// Three strings are required, in this order: verification code, mobile, operating serial.
		verifyCode = message[0];
		mobile = message[1];
		operatingSrl = message[2];
		new VerifyCodeCheckRequest(this).execute();
	}

	class VerifyCodeCheckRequest extends BaseJsonRequest {

		public VerifyCodeCheckRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "user/public/check_verfiycode.htm";
		}

		@Override
		public List getParams() {
			List list = new ArrayList();
			list.add(new BasicNameValuePair("verfiycode", verifyCode));
			list.add(new BasicNameValuePair("mobile", mobile));
			// This value links the check to the send step. It is the operating_srl that
			// VerifyCodeSendTask puts into its success message.
			list.add(new BasicNameValuePair("operating_srl", operatingSrl));
			return list;
		}
	}
}
