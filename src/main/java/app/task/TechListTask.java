/*
 * Loads a page of technicians using search criteria from a FilterParams. setFilter must be called
 * before onMessages, because TechListRequest reads every parameter from filter when it builds the
 * request. A missing filter fails there with a NullPointerException. Success posts
 * MSG_TECH_LIST_LOADED with the parsed tech_info_list. A server error posts genericErrorCode with
 * err_msg. A transport failure posts MSG_TECH_LIST_FAILED with no obj.
 */
package app.task;

import android.os.Handler;
import android.os.Message;

import app.config.AppConstants;
import app.config.ResultCodes;
import app.json.FilterParams;
import app.json.JsonModel;
import app.json.Technician;
import app.net.BaseJsonRequest;

import client.ResponseSink;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

public class TechListTask extends JsonResponseHandler
{
    /**
     * The receiver distinguishes this from MSG_TECH_LIST_FAILED (113) and genericErrorCode (9999),
     * which mark the two failure routes.
     */
    public static final int MSG_TECH_LIST_LOADED = 112;
    public static final int MSG_TECH_LIST_FAILED = 113;
    
    private Handler handler;
    private FilterParams filter;
    
    public TechListTask(Handler handler)
    {
        this.handler = handler;
    }
    
    /**
     * The filter is held by reference, so changes made to it before the request builds its
     * parameters are sent.
     */
    public void setFilter(FilterParams filter)
    {
        this.filter = filter;
    }
    
    @Override
    protected void handleJson(JSONObject json, Object... params)
    {
        String resultCode = JsonModel.optString("result_code", json);
        if (ResultCodes.successCode.equals(resultCode))
        {
            Message m = handler.obtainMessage();
            m.what = MSG_TECH_LIST_LOADED;
            // m.obj holds whatever Technician.listFromJson returns for tech_info_list.
            m.obj = Technician.listFromJson("tech_info_list", json);
            handler.sendMessage(m);
        }
        else
        {
            String errMsg = JsonModel.optString("err_msg", json);
            Message m = handler.obtainMessage();
            m.what = ResultCodes.genericErrorCode;
            m.obj = errMsg;
            handler.sendMessage(m);
        }
    }
    
    @Override
    protected void onError(int statusCode, String message, Object... params)
    {
        handler.sendEmptyMessage(MSG_TECH_LIST_FAILED);
    }
    
    @Override
    public void onMessages(String... messages)
    {
        // The message strings are ignored. All input comes from the filter set earlier.
        new TechListRequest(this).execute();
    }
    
    /**
     * 获得技师列表接口
     * 
     */
    class TechListRequest extends BaseJsonRequest
    {
        public TechListRequest(ResponseSink handler)
        {
            super(handler);
            // Progress display is turned off for this request.
            setShowProgress(false);
        }
        
        @Override
        public String getUrl()
        {
            return AppConstants.apiUrl;
        }
        
        @Override
        public String getPath()
        {
            return "";
        }
        
        @Override
        public List getParams()
        {
            ArrayList params = new ArrayList();
            
            params.add(new BasicNameValuePair("operation_type", filter.cityId));
            params.add(new BasicNameValuePair("version_id", AppConstants.versionId));
            
            // Location parameters come from filter.range, so range must be non-null as well as
            // filter.
            params.add(new BasicNameValuePair("city_id", filter.range.cityId));
            params.add(new BasicNameValuePair("latitude", filter.range.latitude));
            params.add(new BasicNameValuePair("longitude", filter.range.longitude));
            params.add(new BasicNameValuePair("number_each_page", "10"));
            params.add(new BasicNameValuePair("orderby_flag", filter.sortType));
            // page_index is the decimal text of filter.pageCursor.count. For example, a count of 2
            // sends "2".
            params.add(new BasicNameValuePair("page_index", new StringBuilder().append(filter.pageCursor.count).toString()));
            params.add(new BasicNameValuePair("radius", filter.maxPrice));
            params.add(new BasicNameValuePair("service_type_id", filter.category));
            
            return params;
        }
    }
    
}
