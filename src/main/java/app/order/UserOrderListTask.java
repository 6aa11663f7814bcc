/*
 * Loads one page of the user's orders of a given type and posts the parsed list to a Handler.
 * onMessages stores the type and page from its two arguments, then executes a UserOrderListRequest
 * whose getParams sends them with a fixed page size, the user id and the token. On success,
 * handleJson parses user_order_info with Order.listFromJson. It maps -3 to what 1999 and other
 * codes to the generic error.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.json.Order;
import app.net.BaseJsonRequest;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserOrderListTask extends JsonResponseHandler{
    public static final int LIST_SUCCESS = 0xd2;
    /**
     * Unlike the other order tasks, this task reports request failures with this code rather than
     * ResultCodes.genericErrorCode, so a receiver can tell them apart from server-side errors.
     */
    public static final int LIST_FAILURE = 0x12e;
    
    public static final String ORDER_TYPE_ONE = "1";
    public static final String ORDER_TYPE_TWO = "2";
    public static final String ORDER_TYPE_THREE = "3";
    
    private String      orderType;
    private String      pageNumber;
    
    private Handler handler;
	
	public UserOrderListTask(Handler handler){
		this.handler = handler;
	}
	

	@Override
	public void onMessages(String... args) {
		orderType = args[0];
		// The page is passed through as text; no check keeps it numeric or positive.
		pageNumber = args[1];
		UserOrderListRequest request = new UserOrderListRequest(this);
		request.execute();
	}


	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if("0".equals(code)){
			Message msg = handler.obtainMessage();
			msg.what = LIST_SUCCESS;
			msg.obj = Order.listFromJson("user_order_info", json);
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
		this.handler.sendEmptyMessage(LIST_FAILURE);
	}
	
	class UserOrderListRequest extends BaseJsonRequest{
		
		public UserOrderListRequest(ResponseSink sink){
			super(sink);
		}
		
        @Override
        public String getBaseUrl(){
        	return "https://appn.salon-api.example/userapp-web/";
        }

		@Override
		public String getPath() {
			return "mymeimao/get_user_order.htm";
		}
		
		@Override
		public List getParams() {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("user_id", BaseApplication.getInstance().userInfo.userId));
			params.add(new BasicNameValuePair("type", orderType));
			params.add(new BasicNameValuePair("page", pageNumber));
			// The page size is fixed at 10 and is not taken from the caller.
			params.add(new BasicNameValuePair("number", "10"));
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}
		
	}

}
