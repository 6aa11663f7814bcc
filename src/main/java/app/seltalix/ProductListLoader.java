/*
 * Fetches one page of time-sharing products that match a FilterParams and posts the result to a
 * caller-supplied Handler. The caller sets the filter with setFilter, then calls onMessages, which
 * ignores its arguments and starts an inner ProductListRequest. That request's getParams reads the
 * filter to build the category, sort, location, paging and radius parameters. handleJson posts
 * either the parsed Appointment list or the server's err_msg, and onError posts MSG_LIST_FAIL.
 */
package app.seltalix;

import app.config.AppConstants;
import app.config.ResultCodes;
import app.json.Appointment;
import app.json.FilterParams;
import app.json.JsonModel;
import app.net.BaseJsonRequest;

import android.os.Handler;
import android.os.Message;

import client.ResponseSink;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

public class ProductListLoader extends JsonResponseHandler {

	public ProductListLoader(Handler handler) {
		this.handler = handler;

	}

	private Handler handler;
	public static final int MSG_LIST_OK = 0x70;
	public static final int MSG_LIST_FAIL = 0x73;

	/**
	 * Must be set before onMessages, because getParams dereferences filter, filter.range and
	 * filter.pageCursor; a null in any of them throws NullPointerException.
	 */
	private FilterParams filter;

	public void setFilter(FilterParams filter) {
		this.filter = filter;
	}

	@Override
	public void onMessages(String... params) {
		new ProductListRequest(this).execute();
	}

	class ProductListRequest extends BaseJsonRequest {
		public ProductListRequest(ResponseSink parent) {
			super(parent);
		}

		@Override
		public String getUrl() {
			return "https://api.service.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "";
		}

		@Override
		public List getParams() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("operation_type",
					"get_time_sharing_product_list"));
			params.add(new BasicNameValuePair("version_id", AppConstants.versionId));

			params.add(new BasicNameValuePair("service_type_id",
					filter.category));
			params.add(new BasicNameValuePair("orderby_fun", filter.keyword));
			params.add(new BasicNameValuePair("orderby_flag", filter.sortType));
			params.add(new BasicNameValuePair("city_id", filter.range.cityId));

			params.add(new BasicNameValuePair("latitude", filter.range.latitude));
			params.add(new BasicNameValuePair("longitude",
					filter.range.longitude));

			// The page size is fixed at 10, and page_index is the cursor's count as text, so a
			// count of 2 sends "2". The radius parameter takes filter.maxPrice.
			params.add(new BasicNameValuePair("number_each_page", "10"));
			params.add(new BasicNameValuePair("page_index", filter.pageCursor.count+"" ));

			params.add(new BasicNameValuePair("radius", filter.maxPrice ));

			return params;
		}
	}

	@Override
	protected void handleJson(JSONObject json, Object... o) {
		String resultCode = JsonModel.optString("result_code", json);
		if ("0".equals(resultCode)) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_LIST_OK;
			// obj is whatever listFromJson returns for product_list, passed on without a null or
			// empty check.
			msg.obj = Appointment.listFromJson("product_list", json);
			handler.sendMessage(msg);
		} else {
			// 错误
			String err_msg = JsonModel.optString("err_msg", json);
			Message msg = handler.obtainMessage();

			msg.what = ResultCodes.genericErrorCode;
			msg.obj = err_msg;

			handler.sendMessage(msg);
		}

	}

	@Override
	protected void onError(int errorCode, String msg, Object... o) {
		// Transport failures use MSG_LIST_FAIL, while server-reported errors use
		// ResultCodes.genericErrorCode together with the message text.
		handler.sendEmptyMessage(MSG_LIST_FAIL);

	}

}
