/*
 * Rewrites an existing service address of the current user and refreshes the cached address list.
 * onMessages takes the new address text and the user_service_id of the entry to change, then
 * starts an UpdateAddressRequest. On result_code "0" a non-empty returned list replaces
 * userInfo.addressList before UPDATE_ADDRESS_WHAT is posted without a payload. Other codes post a
 * generic error with err_msg, and transport failures post a bare generic error.
 */
package app.request;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.Address;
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

public class UpdateAddressTask extends JsonResponseHandler {

	public static final int UPDATE_ADDRESS_WHAT = 120;
	
	private String address;
	private String addressId;
	
	private Handler handler;
	
	public UpdateAddressTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void handleJson(JSONObject json, Object... arg1) {
		String resultCode = JsonModel.optString("result_code", json);
		if ("0".equals(resultCode)) { //成功
			ArrayList addressList = Address.listFromJson("user_addree_list", json);
			// A null or empty list keeps the existing cache instead of wiping it.
			if (addressList != null && addressList.size() > 0) {
				BaseApplication.getInstance().userInfo.addressList = addressList;
			}
			Message message = handler.obtainMessage();
			message.what = UPDATE_ADDRESS_WHAT;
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
		// The order matters: the new address text comes first and the id second. Swapping them
		// would send the text as the id.
		address = arg0[0];
		addressId = arg0[1];
		new UpdateAddressRequest(this).execute();
	}

	class UpdateAddressRequest extends BaseJsonRequest {

		public UpdateAddressRequest(ResponseSink sink) {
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
			params.add(new BasicNameValuePair("operation_type", "update_user_service_address"));
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("user_id", BaseApplication.getInstance().userInfo.userId));
			params.add(new BasicNameValuePair("user_service_id", addressId)); // 拟更新的地址 ID
			// The contact mobile and city are taken from the current userInfo and locateInfo, not
			// from the entry being edited, so every update sends the current values.
			params.add(new BasicNameValuePair("contact_mobile_new", BaseApplication.getInstance().userInfo.mobile));
			params.add(new BasicNameValuePair("city_id_new", BaseApplication.getInstance().locateInfo.cityId));
			params.add(new BasicNameValuePair("address_new", address));
			// The flag is always "1"; no caller input changes it.
			params.add(new BasicNameValuePair("is_defalut_flag_new", "1"));
			// userInfo and locateInfo must both be non-null when the parameters are built.
			params.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
			return params;
		}

	}
}
