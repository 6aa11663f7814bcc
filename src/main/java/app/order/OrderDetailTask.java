/*
 * Loads one order's details for the current user and posts an Order to a Handler. onMessages takes
 * the order id as its first argument and executes an OrderDetailRequest, which sends it with the
 * user id and token from BaseApplication. On result_code 0 the order is parsed from
 * user_order_info and given extra data from sibling keys of the same reply. Code -3 maps to what
 * 1999 and other codes to the generic error, both with err_msg.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.json.Order;
import app.net.BaseJsonRequest;
import app.share.ShareInfo;
import app.voucher.Voucher;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OrderDetailTask extends JsonResponseHandler{
	public static final int GET_DETAIL_SUCCESS = 0xd2;

	private String     orderId;
	private Handler    handler;
	
	public OrderDetailTask(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void onMessages(String... args) {
		orderId = args[0];
		
		OrderDetailRequest request = new OrderDetailRequest(this);
		request.execute();
	}

	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if("0".equals(code)){
			Message msg = handler.obtainMessage();
			msg.what = GET_DETAIL_SUCCESS;
			Order order = Order.fromJson("user_order_info", json);
			// When Order.fromJson returns null, the extras are skipped and GET_DETAIL_SUCCESS is
			// still sent with a null obj, so receivers must check it.
			if(order != null){
				// The ticket list and share info come from the top-level keys ticketMapList and
				// shareInfo, not from inside user_order_info.
				order.ticketList = Voucher.listFromJson("ticketMapList", json);
				order.shareInfo = ShareInfo.parseObject("shareInfo", json);
			}		
			msg.obj = order;
			handler.sendMessage(msg);
		}else{
			String errorMsg = JsonModel.optString("err_msg", json);
			Message msg = handler.obtainMessage();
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
	    this.handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}
	
	class OrderDetailRequest extends BaseJsonRequest{
		public OrderDetailRequest(ResponseSink sink){
			super(sink);
		}
		@Override
		public String getBaseUrl() {
			return "https://appn.salon-api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "mymeimao/get_order_detail.htm";
		}

		@Override
		public List getParams() {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("user_id", BaseApplication.getInstance().userInfo.userId));
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("order_id", orderId));
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
		
	}

}
