/*
 * Fetches the review of one order for one technician and hands it to a Handler. onMessages stores
 * the order id and tech id from its arguments, then executes an OrderCommentRequest whose
 * getParams reads them along with the token. On success, handleJson passes the user_order_comment
 * entry of the reply to WeixinShare.parseObject and sends the result as msg.obj.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.share.WeixinShare;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OrderCommentTask extends JsonResponseHandler {
    /**
     * Has the same value, 0xd2, as OrderDetailTask.GET_DETAIL_SUCCESS and
     * UserOrderListTask.LIST_SUCCESS, so the what value alone does not tell these replies apart.
     */
    public static final int COMMENT_LIST_SUCCESS = 0xd2;
    
	private Handler     handler;
	private String      orderId;
	private String      techId;
	public OrderCommentTask(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void onMessages(String... args) {
		orderId = args[0];
		techId = args[1];
		OrderCommentRequest request = new OrderCommentRequest(this);
		request.execute();
	}

	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if("0".equals(code)){
			Message msg = handler.obtainMessage();
			msg.what = COMMENT_LIST_SUCCESS;
			msg.obj = WeixinShare.parseObject("user_order_comment", json);
			handler.sendMessage(msg);
		}else{
			String errorMsg = JsonModel.optString("err_msg", json);
			Message msg = handler.obtainMessage();
			// Result code -3 is reported as what 1999 instead of the generic error code, still
			// with err_msg as obj.
			if("-3".equals(code)){
				msg.what = 1999;
			}else{
				msg.what = ResultCodes.genericErrorCode;
			}
			msg.obj = errorMsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int errorType, String errorMsg, Object... args) {
		// Request failures carry no message object.
		this.handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}
	
	class OrderCommentRequest extends BaseJsonRequest{
		
		public OrderCommentRequest(ResponseSink sink){
			super(sink);
		}
		@Override
		public String getBaseUrl() {
			return "https://appn.salon-api.example/userapp-web/";
		}
		@Override
		public String getPath() {
			return "user/enjoy_order.htm";
		}
		@Override
		public List getParams() {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("order_id", orderId));
			params.add(new BasicNameValuePair("tech_id", techId));
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
		
		
	}

}
