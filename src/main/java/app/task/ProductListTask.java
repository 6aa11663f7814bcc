/*
 * Fetches one page of service products for a technician and project, and reports to a Handler.
 * onMessages copies techId, serviceProjectId and pageIndex into fields and runs a
 * ProductListRequest. That request reads those fields as parameters. handleJson parses
 * service_product_list on result_code "0", and otherwise forwards err_msg under genericErrorCode.
 * onError sends only the code.
 */
package app.task;

import android.os.Handler;
import android.os.Message;

import app.config.AppConstants;
import app.config.ResultCodes;
import app.json.JsonModel;
import app.json.ServiceProduct;
import app.net.BaseJsonRequest;

import client.ResponseSink;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

/**
 * 获取产品列表
 * 
 */
public class ProductListTask extends JsonResponseHandler
{
    /**
     * The receiver compares what against this value and against genericErrorCode (9999) to tell
     * success from failure.
     */
    public static final int MSG_PRODUCT_LOADED = 112;
    
    private Handler handler;
    
    public String techId; // 技师id
    public String serviceProjectId;
    public String pageIndex; // 页数
    
    public ProductListTask(Handler handler)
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
            m.what = MSG_PRODUCT_LOADED;
            // m.obj holds whatever ServiceProduct.listFromJson returns for service_product_list.
            m.obj = ServiceProduct.listFromJson("service_product_list", json);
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
        // No obj is attached here, so a receiver reading err_msg from m.obj gets null for
        // transport failures.
        handler.sendEmptyMessage(ResultCodes.genericErrorCode);
    }
    
    @Override
    public void onMessages(String... messages)
    {
        // The expected order is techId, serviceProjectId, pageIndex. Fewer than three strings
        // throw ArrayIndexOutOfBoundsException.
        techId = messages[0];
        serviceProjectId = messages[1];
        pageIndex = messages[2];
        
        new ProductListRequest(this).execute();
    }
    
    /**
     * 获得产品列表接口
     * 
     */
    class ProductListRequest extends BaseJsonRequest
    {
        public ProductListRequest(ResponseSink handler)
        {
            // The request is tied to this task as its ResponseSink, so responses route back to
            // handleJson and onError.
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
            // The path is empty. The get_product_list operation_type selects the endpoint's
            // action.
            return "";
        }
        
        @Override
        public List getParams()
        {
            ArrayList params = new ArrayList();
            
            params.add(new BasicNameValuePair("operation_type", "get_product_list"));
            params.add(new BasicNameValuePair("version_id", AppConstants.versionId));
            params.add(new BasicNameValuePair("tech_id", techId));
            params.add(new BasicNameValuePair("service_project_id", serviceProjectId));
            params.add(new BasicNameValuePair("page_index", pageIndex));
            // The page size is fixed at 10 products.
            params.add(new BasicNameValuePair("number_each_page", "10"));
            
            return params;
        }
    }
}
