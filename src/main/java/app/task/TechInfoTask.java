/*
 * Loads one technician's details and delivers them to a Handler under three distinct codes: 112
 * for loaded, 113 for a server-reported error carrying err_msg, and 114 for transport failure.
 * onMessages stores techId before running TechInfoRequest, whose parameters read that field.
 * handleJson takes the first entry of the tech_info list as the result.
 */
package app.task;

import android.os.Handler;
import android.os.Message;

import app.config.AppConstants;
import app.config.ResultCodes;
import app.json.JsonModel;
import app.json.Shop;
import app.net.BaseJsonRequest;

import client.ResponseSink;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

public class TechInfoTask extends JsonResponseHandler
{
    public static final int MSG_TECH_INFO_LOADED = 112;
    public static final int MSG_TECH_INFO_ERROR = 113;
    public static final int MSG_TECH_INFO_FAILED = 114;
    
    private Handler handler;
    
    private String techId;
    
    public TechInfoTask(Handler handler)
    {
        this.handler = handler;
    }
    
    @Override
    protected void handleJson(JSONObject json, Object... params)
    {
        String resultCode = JsonModel.optString("result_code", json);
        if (ResultCodes.successCode.equals(resultCode))
        {
            Message m = handler.obtainMessage();
            m.what = MSG_TECH_INFO_LOADED;
            ArrayList techList = Shop.listFromJson("tech_info", json);
            // If tech_info is missing or empty, MSG_TECH_INFO_LOADED is still sent with a null
            // obj. The receiver must handle that case. Entries after the first are ignored.
            if (techList != null && techList.size() > 0)
            {
                m.obj = techList.get(0);
            }
            
            handler.sendMessage(m);
        }
        else
        {
            String errMsg = JsonModel.optString("err_msg", json);
            Message m = handler.obtainMessage();
            m.what = MSG_TECH_INFO_ERROR;
            m.obj = errMsg;
            handler.sendMessage(m);
        }
    }
    
    @Override
    protected void onError(int statusCode, String message, Object... params)
    {
        // Transport failures use their own code with no obj, so the receiver can tell them from
        // server errors (113).
        handler.sendEmptyMessage(MSG_TECH_INFO_FAILED);
    }
    
    @Override
    public void onMessages(String... messages)
    {
        // Only messages[0] is used. An empty array throws ArrayIndexOutOfBoundsException before
        // any request.
        techId = messages[0];
        new TechInfoRequest(this).execute();
    }
    
    /**
     * 获得技师信息接口
     * 
     */
    class TechInfoRequest extends BaseJsonRequest
    {
        public TechInfoRequest(ResponseSink handler)
        {
            super(handler);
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
            
            params.add(new BasicNameValuePair("operation_type", "get_tech_info"));
            params.add(new BasicNameValuePair("version_id", AppConstants.versionId));
            
            params.add(new BasicNameValuePair("tech_id", techId));
            
            return params;
        }
    }
    
}
