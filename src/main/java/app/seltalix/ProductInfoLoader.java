/*
 * Requests one time-sharing product's details from the service and reports the outcome to a
 * caller-supplied Handler. onMessages stores the tech id, product id and coordinates, then starts
 * an inner ProductInfoRequest whose getParams turns those fields into form parameters. The reply
 * arrives through handleJson, or through onError when the request fails. Both paths end by sending
 * a Message to the same Handler, so the caller tells results apart only by msg.what.
 */
package app.seltalix;

import app.config.AppConstants;
import app.config.ResultCodes;
import app.json.Appointment;
import app.json.JsonModel;
import app.json.TimeSlot;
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

/**
 * 
 * @description :获取分时订产品信息
 */
public class ProductInfoLoader extends JsonResponseHandler {
	private String techId;
	private String serviceProductId;

	private String longitude;
	private String latitude;

	/**
	 * The what value of the success message; msg.obj then carries the first parsed Appointment, or
	 * stays null when product_info yields no items.
	 */
	public static final int MSG_PRODUCT_OK = 0x70;
	public ProductInfoLoader(Handler handler) {
		this.handler = handler;
		
		
	}
	private Handler handler ;

	@Override
	public void onMessages(String... params) {
		// params must hold at least four values in this order: tech id, product id, longitude,
		// latitude. Fewer values throw ArrayIndexOutOfBoundsException. They are stored before the
		// request is created because getParams reads them from these fields.
		techId = params[0];
		serviceProductId = params[1];

		longitude = params[2];
		latitude = params[3];

		new ProductInfoRequest(this).execute();
	}

	class ProductInfoRequest extends BaseJsonRequest {
		public ProductInfoRequest(ResponseSink parent) {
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

			// The path is empty, so the operation_type value is what selects the service call.
			params.add(new BasicNameValuePair("operation_type",
					"get_time_sharing_product_info"));
			params.add(new BasicNameValuePair("version_id", AppConstants.versionId));
			params.add(new BasicNameValuePair("tech_id", techId));
			params.add(new BasicNameValuePair("service_product_id",
					serviceProductId));

			params.add(new BasicNameValuePair("longitude", longitude));
			params.add(new BasicNameValuePair("latitude", latitude));

			return params;
		}
	}

	@Override
	protected void handleJson(JSONObject json, Object... o) {
		String resultCode = JsonModel.optString("result_code", json);
		if ("0".equals(resultCode)) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_PRODUCT_OK;
			ArrayList list = Appointment.listFromJson("product_info", json);
			if (list != null && list.size() > 0) {	
				Appointment appoint = (Appointment) list.get(0);
				// The time slots are read from the same response object as product_info and
				// attached only to the first product.
				appoint.activeTimeList = TimeSlot.listFromJson("ative_time_list", json);
				msg.obj = list.get(0);
			}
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
		// Transport failures send the generic error code with no obj, unlike the server-error
		// branch above, which attaches err_msg.
		handler.sendEmptyMessage(ResultCodes.genericErrorCode);

		
	}

}
