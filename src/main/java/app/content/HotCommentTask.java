/*
 * Fetches one page of hot comments. onMessages takes the page number as a string, and the request
 * sends it with the optional user token and the shared pageSize. handleJson posts the list parsed
 * from "tech_comment" under WHAT_HOT_COMMENT. Errors are posted as ResultCodes.genericErrorCode.
 */
package app.content;

import app.config.ResultCodes;
import app.json.JsonModel;

import app.shop.TechReviewDetail;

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

public class HotCommentTask extends JsonResponseHandler {
	public static final int WHAT_HOT_COMMENT = 0X83;
	/**
	 * This field is static and mutable, so changing it affects every later request from every
	 * instance. With the default, "number" is sent as "30".
	 */
	public static int pageSize = 30;
	private Handler handler;
	private String page;

	public HotCommentTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject resp, Object... args) {
		String errcode = JsonModel.optString("result_code", resp);
		// Anything but "0", including a missing code, goes to the refusal branch.
		if ("0".equals(errcode)) {
			Message msg = handler.obtainMessage();
			msg.what = WHAT_HOT_COMMENT;
			msg.obj = TechReviewDetail.parseList("tech_comment", resp);
			handler.sendMessage(msg);
		} else {
			String errmsg = JsonModel.optString("err_msg", resp);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			msg.obj = errmsg;
			// A refusal carries err_msg as obj.
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int code, String message, Object... args) {
		// obj is null, so the caller cannot rely on an error text.
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	@Override
	public void onMessages(String... message) {
		// message[0] is required, and it is sent unchanged as the page value.
		page = message[0];
		new HotCommentRequest(this).execute();
	}

	class HotCommentRequest extends BaseJsonRequest {

		public HotCommentRequest(ResponseSink sink) {
			super(sink);
			// Turned off in the constructor, before execute, so paging loads show no progress
			// indicator.
			this.setShowProgress(false);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "main/public/get_hot_comment_list.htm";
		}

		@Override
		public List getParams() {
			List list = new ArrayList();
			// The token is added only when a user is signed in.
			if (BaseApplication.getInstance().userInfo != null) {
				list.add(new BasicNameValuePair("token", BaseApplication
						.getInstance().userInfo.token));
			}
			list.add(new BasicNameValuePair("page", page));
			// The count is read when getParams runs, so a change to pageSize after execute may
			// still apply to this request.
			list.add(new BasicNameValuePair("number", pageSize + ""));
			return list;
		}
	}
}
