/*
 * Requests technicians matching a FilterParams and turns the JSON reply into one flat list of
 * Technician objects posted to a Handler. onMessages builds an inner ServiceTypeRequest whose
 * getParams reads the enclosing task's params, so setParams must be called first. A result_code of
 * "0" sends SUCCESS_WHAT with the list. Any other code sends ResultCodes.genericErrorCode with
 * err_msg as the object. A transport error sends an empty FAILURE_WHAT.
 */
package app.service.request;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.json.Technician;
import app.json.ServiceType;
import app.json.FilterParams;

import android.os.Handler;
import android.os.Message;

import app.net.BaseJsonRequest;

import parser.JsonResponseHandler;

import client.ResponseSink;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ServiceTypeTask extends JsonResponseHandler {
	public static final int SUCCESS_WHAT = 112;
	public static final int FAILURE_WHAT = 115;
	
	private FilterParams params;
	private Handler handler;

	public ServiceTypeTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void handleJson(JSONObject response, Object... args) {
		// Only the exact string "0" counts as success. Any other value goes to the error branch.
		String resultCode = JsonModel.optString("result_code",response);
		if("0".equals(resultCode)){
			Message msg = handler.obtainMessage();
			msg.what = SUCCESS_WHAT;
			ArrayList serviceList = ServiceType.listFromJson("service_type_list",response);
			ArrayList dataList = new ArrayList();
			// Flattens the groups in server order. For groups A[t1, t2], B[] and C[t3], the result
			// is [t1, t2, t3]. An empty or null technician list adds nothing.
			if (serviceList != null && serviceList.size() > 0) {
				for (int i = 0; i < serviceList.size(); i++) {
					ServiceType item = (ServiceType)serviceList.get(i);
					if(item.techInfoList!=null&&item.techInfoList.size()>0){
						for (int j = 0; j < item.techInfoList.size(); j++) {
							Technician tec = (Technician)item.techInfoList.get(j);
							// serviceTypeId selects the result row's view type, and serviceTypeName is shown as
							// the group header.
							tec.serviceTypeId = item.serviceTypeId;
							tec.serviceTypeName = item.serviceTypeName;
							dataList.add(tec);
						}
					}
				}
				
				// msg.obj is set only when at least one technician was found. Otherwise
				// SUCCESS_WHAT arrives with a null obj, which the receiver must treat as no
				// results.
				if (dataList.size() > 0) {
					msg.obj = dataList;
				} 
			}
			handler.sendMessage(msg);
		}else{
			String errMsg = JsonModel.optString("err_msg",response);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			msg.obj = errMsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int statusCode, String content, Object... args) {
		// The status code and body are dropped, so the handler cannot tell failure causes apart.
		handler.sendEmptyMessage(FAILURE_WHAT);
	}
	
	public void setParams(FilterParams params){
		this.params = params;
	}
	
	@Override
	public void onMessages(String... messages) {
		// Each call creates and runs a new request that uses whatever params are set at the time
		// it builds its parameters.
		BaseJsonRequest req = new ServiceTypeRequest(this);
		req.execute();
	}
	
	class ServiceTypeRequest extends BaseJsonRequest{

		public ServiceTypeRequest(ResponseSink requestSink) {
			super(requestSink);
		}
		
		@Override
		public String getBaseUrl() {
			return "https://app.example/userapp-web/";
		}
		
		@Override
		public String getPath() {
			return "";
		}
		
		@Override
		public List getParams() {
			List params = new ArrayList();			
			// Every value is read from the enclosing task's params when the request is built.
			// params, params.range and params.pageCursor must all be non-null by then.
			params.add(new BasicNameValuePair("operation_type", ServiceTypeTask.this.params.cityId));
			params.add(new BasicNameValuePair("version_id", "2.01"));
			params.add(new BasicNameValuePair("aliase_tech_name", ServiceTypeTask.this.params.brand));
			params.add(new BasicNameValuePair("city_id", ServiceTypeTask.this.params.range.cityId));
			params.add(new BasicNameValuePair("latitude", ServiceTypeTask.this.params.range.latitude));
			params.add(new BasicNameValuePair("longitude", ServiceTypeTask.this.params.range.longitude));
			// The page size is fixed at 10 here. page_index comes from pageCursor.count.
			params.add(new BasicNameValuePair("number_each_page", "10"));
			params.add(new BasicNameValuePair("orderby_flag", ServiceTypeTask.this.params.sortType));
			params.add(new BasicNameValuePair("page_index", ServiceTypeTask.this.params.pageCursor.count+""));
			params.add(new BasicNameValuePair("radius", ServiceTypeTask.this.params.maxPrice));
			return params;
		}
	}
}
