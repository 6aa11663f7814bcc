/*
 * Fetches the list of active cities and reports the result to a caller's Handler. onMessages
 * starts an ActiveCityRequest that uses this task as its response sink, and the JSON reply comes
 * back through handleJson. A result_code of "0" becomes a CITY_LIST_WHAT message carrying the
 * parsed city list. Any other code becomes a generic error message carrying err_msg, and transport
 * failures arrive in onError, which sends a bare generic error.
 */
package app.city;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.net.BaseJsonRequest;
import app.json.JsonModel;
import app.region.CityInfo;

import client.ResponseSink;

import com.gallabex.client.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

public class ActiveCityTask extends JsonResponseHandler {

	public static final int CITY_LIST_WHAT = 131;
	
	/**
	 * Receives every outcome, and each callback uses it without a check, so it must be non-null.
	 */
	private Handler handler;
	
	public ActiveCityTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void handleJson(JSONObject json, Object... arg1) {
		String resultCode = JsonModel.optString("result_code", json);
		if ("0".equals(resultCode)) { //成功
			Message message = handler.obtainMessage();
			message.what = CITY_LIST_WHAT;
			
			// The payload is whatever CityInfo.parseList returns for the "city_list" key.
			message.obj = CityInfo.parseList("city_list", json);
				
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
	protected void onError(int statusCode, String info, Object... arg2) {
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	@Override
	public void onMessages(String... arg0) {
		new ActiveCityRequest(this).execute();
	}
	
	class ActiveCityRequest extends BaseJsonRequest {

		public ActiveCityRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://api.service.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "main/public/get_active_city_list.htm";
		}

		@Override
		public List getParams() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// When userInfo is null the request still goes out, just without a token.
			if (BaseApplication.getInstance().userInfo != null) {
				params.add(new BasicNameValuePair("token",
						BaseApplication.getInstance().userInfo.token));
			}
			return params;
		}
		
	}
}
