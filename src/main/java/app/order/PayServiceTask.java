/*
 * Sends a service-fee payment request for an order, built from a CouponSelection, and reports the
 * outcome to a Handler. setPayInfo must be called before onMessages: getParams reads orderId,
 * payMode, redEnvelopeFaceValue, redEnvelopeId and serviceRealMoney from the stored
 * CouponSelection and throws NullPointerException if none is set. Success sends
 * PAY_SERVICE_SUCCESS with no payload, and a non-zero result_code sends the generic error with
 * err_msg.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.payment.CouponSelection;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PayServiceTask extends JsonResponseHandler {
	public static final int PAY_SERVICE_SUCCESS = 0xdd;

	private CouponSelection payInfo;
	private Handler handler;

	public PayServiceTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if ("0".equals(code)) {
			Message msg = handler.obtainMessage();
			msg.what = PAY_SERVICE_SUCCESS;
			handler.sendMessage(msg);
		} else {
			String errorMsg = JsonModel.optString("err_msg", json);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			msg.obj = errorMsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int errorType, String errorMsg, Object... args) {
		// Failure here sends no err_msg, so obj is null.
		this.handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}

	public void setPayInfo(CouponSelection info) {
		this.payInfo = info;
	}

	@Override
	public void onMessages(String... arg0) {
		// The arguments are ignored; everything sent comes from payInfo and from the current
		// user's id and token.
		PayServiceRequest payrequest = new PayServiceRequest(this);
		payrequest.execute();
	}

	class PayServiceRequest extends BaseJsonRequest {

		public PayServiceRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://appn.salon-api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			// The path is empty, so the request targets the base URL and the operation_type
			// parameter names the operation.
			return "";
		}

		@Override
		public List getParams() {
			List param = new ArrayList();
			param.add(new BasicNameValuePair("operation_type",
					"order_payservicemoney"));
			param.add(new BasicNameValuePair("version_id",
					"2.01"));
			param.add(new BasicNameValuePair("user_id", BaseApplication
					.getInstance().userInfo.userId));
			param.add(new BasicNameValuePair("token",
					BaseApplication.getInstance().userInfo.token));
			param.add(new BasicNameValuePair("order_id", payInfo.orderId));
			param.add(new BasicNameValuePair("pay_mode",
					payInfo.payMode));
			// The face value and id are passed through as the strings held in payInfo, with no
			// conversion or default.
			param.add(new BasicNameValuePair("red_enveloper_face_value",
					payInfo.redEnvelopeFaceValue));
			param.add(new BasicNameValuePair("red_enveloper_id",
					payInfo.redEnvelopeId));
			param.add(new BasicNameValuePair("service_real_money",
					payInfo.serviceRealMoney));
			return param;
		}

	}

}
