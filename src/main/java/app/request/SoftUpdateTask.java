/*
 * Asks the server for software update information and posts the result to a Handler. onMessages
 * ignores its arguments and executes a SoftUpdateRequest with fixed parameters and no progress
 * display. The base handler then calls handleJson with the reply, or onError on failure, and each
 * path posts exactly one message.
 */
package app.request;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.voucher.SwitchSetting;
import client.ResponseSink;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SoftUpdateTask extends JsonResponseHandler
{

    public static final int MSG_UPDATE_OK = 112;
    public static final int MSG_UPDATE_NONE = 113;
    public static final int MSG_UPDATE_FAILED = 116;
    private Handler handler;

    public SoftUpdateTask(Handler handler)
    {
        super();
        this.handler = handler;

    }

    @Override
    protected void onError(int statusCode, String errorMsg, Object... params)
    {
        // A transport failure posts MSG_UPDATE_NONE with no payload, so to the handler it looks
        // the same as there being no update to report.
        handler.sendEmptyMessage(MSG_UPDATE_NONE);
    }

    class SoftUpdateRequest extends BaseJsonRequest
    {

        public SoftUpdateRequest(ResponseSink responseSink)
        {
            super(responseSink);
            // Runs silently: no progress indicator is shown for this background check.
            setShowProgress(false);
        }

        @Override
        public String getUrl()
        {
            return "https://appn.beauty-app.example/userapp-web/";
        }

        @Override
        public String getPath()
        {
            return "system/public/get_softe_update_info.htm";
        }

        @Override
        public List getParams()
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("operation_type", "get_softe_update_info"));
            nameValuePairs.add(new BasicNameValuePair("version_id", "2.01"));

            return nameValuePairs;
        }

    }

    @Override
    protected void handleJson(JSONObject json, Object... params)
    {
        String resultCode = JsonModel.optString("result_code", json);
        Message msg = null;
        // Success posts MSG_UPDATE_OK with the list built from s_soft_update_info. Any other
        // result_code posts the generic error code with the server's err_msg as obj.
        if ("0".equals(resultCode))
        {

            msg = handler.obtainMessage();
            msg.what = MSG_UPDATE_OK;
            msg.obj = SwitchSetting.listFromJson("s_soft_update_info", json);
            handler.sendMessage(msg);
        }
        else
        {
            String errMsg = JsonModel.optString("err_msg", json);
            msg = handler.obtainMessage();
            msg.what = ResultCodes.genericErrorCode;
            msg.obj = errMsg;
            handler.sendMessage(msg);

        }

    }

    @Override
    public void onMessages(String... params)
    {
        SoftUpdateRequest request = new SoftUpdateRequest(this);
        request.execute();
    }
}
