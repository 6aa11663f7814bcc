/*
 * Fetches a technician's work plan and active slots and posts both in one WorkPlanData to a
 * Handler. setParams must run before onMessages, because getParams reads four fields of the stored
 * PaymentInfo. A result_code of 0 fills WorkPlanData from the work_plan_list and active_info_list
 * keys of the reply. Other codes send the generic error with err_msg, and a failed request sends
 * it with no payload.
 */
package app.order;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.ActiveSlot;
import app.json.JobState;
import app.json.JsonModel;
import app.json.PaymentInfo;
import app.net.BaseJsonRequest;
import client.ResponseSink;
import parser.JsonResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 工作计划
 */
public class WorkPlanTask extends JsonResponseHandler{
	public static final int WORK_PLAN_SUCCESS = 0x74;
	
	/**
	 * Holds the two lists from one successful reply; only handleJson fills them.
	 */
	public static class WorkPlanData implements Serializable{
		public ArrayList workPlans;
		public ArrayList activeInfos;
	}
	PaymentInfo params;
	private Handler handler;
	public WorkPlanTask(Handler handler){
		this.handler = handler;
		
	}
	
	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if ("0".equals(code)) {
			WorkPlanData workplandata = new WorkPlanData();
			//是一个JOBSTATE的数组
			workplandata.workPlans = JobState.listFromJson("work_plan_list", json);
			//是一个ACTIVESLOT的数组
			workplandata.activeInfos = ActiveSlot.listFromJson("active_info_list", json);
			Message msg = handler.obtainMessage();
			msg.what = WORK_PLAN_SUCCESS;
			msg.obj = workplandata;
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
		this.handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}
	

	@Override
	public void onMessages(String... arg0) {
		WorkPlanRequest workplan = new WorkPlanRequest(this);
		workplan.execute();
	}

	public void setParams(PaymentInfo info){
		this.params = info;
	}
	
	class WorkPlanRequest extends BaseJsonRequest{

		public WorkPlanRequest(ResponseSink sink) {
			super(sink);
			
		}

		@Override
		public String getBaseUrl() {
			return "https://appn.salon-api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			// The path is empty, so the request targets the base URL and operation_type names the
			// operation.
			return "";
		}

		/**
		 * Unlike the other order requests, this one sends neither the user id nor the token.
		 */
		@Override
		public List getParams() {
			List param = new ArrayList();
			param.add(new BasicNameValuePair("operation_type","get_tech_work_plan_list"));
			param.add(new BasicNameValuePair("version_id", "2.01"));
			// PaymentInfo fields are sent under other names: name as tech_id, code as
			// pre_service_time_mode, desc as service_product_id and note as service_work_hours.
			param.add(new BasicNameValuePair("tech_id", params.name));
			param.add(new BasicNameValuePair("pre_service_time_mode", params.code));
			param.add(new BasicNameValuePair("service_product_id", params.desc));
			param.add(new BasicNameValuePair("service_work_hours", params.note));
			return param;
		}
		
	}

}
