/*
 * Loads one page of the current user's comment list. onMessages records the page and starts a
 * CommentListRequest, which sends it with a fixed "number" of "10" and the user's token. On
 * result_code "0" the parsed "comment_list" is posted as COMMENT_LIST_WHAT. "-3" becomes what 1999
 * and other codes the generic error, each with err_msg. Transport failures post
 * COMMENT_LIST_FAIL_WHAT rather than the generic error.
 */
package app.request;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.share.OrderComment;

import client.ResponseSink;

import com.gallabex.client.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

public class CommentListTask extends JsonResponseHandler {

	public static final int COMMENT_LIST_WHAT = 122;
	
	public static final int COMMENT_LIST_FAIL_WHAT = 123;
	
	private Handler handler;
	
	/**
	 * Kept as a string and sent exactly as passed in, with no range check.
	 */
	private String page;
	
	public CommentListTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void handleJson(JSONObject json, Object... arg1) {
		String resultCode = JsonModel.optString("result_code", json);
		if ("0".equals(resultCode)) { //成功
			Message message = handler.obtainMessage();
			message.what = COMMENT_LIST_WHAT;
			
			// The payload is whatever OrderComment.parseList returns for "comment_list".
			message.obj = OrderComment.parseList(
					"comment_list", json);
			
			handler.sendMessage(message);
		} else {
			String errMsg = JsonModel.optString("err_msg", json);
			Message message = handler.obtainMessage();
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
		handler.sendEmptyMessage(COMMENT_LIST_FAIL_WHAT);
	}

	@Override
	public void onMessages(String... arg0) {
		CommentListRequest commentListRequest = new CommentListRequest(this);
		// This is assigned after the request is built but before execute(), which works because
		// getParams reads the field rather than a copy taken at construction.
		page = arg0[0];
		commentListRequest.execute();
	}

	class CommentListRequest extends BaseJsonRequest {

		public CommentListRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.service.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "user/get_usershaidan.htm";
		}

		@Override
		public List getParams() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page", page));
			params.add(new BasicNameValuePair("number", "10"));
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
		
	}
}
