/*
 * Fetches the vouchers usable for an order and posts them to a Handler. onMessages takes the order
 * id as its first argument and executes a TicketListRequest, which sends it with the token; no
 * user id is sent. On success, msg.obj is the list that Voucher.listFromJson parses from the
 * ticketList key. Code -3 becomes what 1999 and other codes the generic error, both with err_msg.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.voucher.Voucher;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TicketListTask extends JsonResponseHandler {
	public static final int TICKET_LIST_SUCCESS = 0xdc;
	
	private Handler handler;
	private String  orderId;
	
	public TicketListTask(Handler handler){
		this.handler = handler;
	}

	@Override
	public void onMessages(String... args) {
		// Needs at least one argument; any extra arguments are ignored.
		orderId = args[0];
		TicketListRequest request = new TicketListRequest(this);
		request.execute();
	}

	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if("0".equals(code)){
			Message msg = handler.obtainMessage();
			msg.what = TICKET_LIST_SUCCESS;
			msg.obj = Voucher.listFromJson("ticketList", json);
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
		// Failures reported through onError post the generic code with a null obj, so receivers
		// cannot rely on an error text here.
		this.handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}
	
	
	class TicketListRequest extends BaseJsonRequest{
		
		public TicketListRequest(ResponseSink sink){
			super(sink);
		}
		@Override
		public String getBaseUrl() {
			return "https://appn.salon-api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "mymeimao/getUsefulTicket.htm";
		}

		@Override
		public List getParams() {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("order_id", orderId));
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
		
	}

}
