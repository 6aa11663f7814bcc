/*
 * Fetches one page of the user's collected shops and reports the outcome to a Handler passed in by
 * the caller. A caller invokes onMessages with the page number, which stores it and executes an
 * inner CollectListRequest that sends the page, location and token. The base JsonResponseHandler
 * then passes a reply to handleJson or a transport failure to onError. Every outcome becomes one
 * Message on the handler, told apart only by its what code, so the receiving Handler must switch
 * on these codes.
 */
package app.request;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.shop.ShopDetail;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CollectListTask extends JsonResponseHandler
{

    /**
     * The receiving handler tells success from failure by these what codes alone; the failure
     * message carries no payload.
     */
    public static final int MSG_COLLECT_LIST_OK = 112;
    public static final int MSG_COLLECT_LIST_FAILED = 116;
    private Handler handler;
    /**
     * Set by onMessages and read by getParams; it holds the page from the most recent call.
     */
    private String page;

    public CollectListTask(Handler handler)
    {
        super();
        this.handler = handler;

    }

    @Override
    protected void onError(int statusCode, String errorMsg, Object... params)
    {
        // A transport-level failure posts an empty message, so msg.obj is null here, unlike the
        // err_msg path in handleJson.
        handler.sendEmptyMessage(MSG_COLLECT_LIST_FAILED);
    }

    class CollectListRequest extends BaseJsonRequest
    {

        public CollectListRequest(ResponseSink responseSink)
        {
            super(responseSink);
        }

        @Override
        public String getUrl()
        {
            return "https://appn.beauty-app.example/userapp-web/";
        }

        @Override
        public String getPath()
        {
            return "user/get_usercollect.htm";
        }

        @Override
        public List getParams()
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("version_id", "2.01"));
            nameValuePairs.add(new BasicNameValuePair("number", "10"));
            nameValuePairs.add(new BasicNameValuePair("page", page));
            // Latitude, longitude and token are read from the application singleton each time the
            // parameters are built, so they reflect the current location and login at that moment.
            nameValuePairs.add(new BasicNameValuePair("user_latitude", BaseApplication.getInstance().locateInfo.latitude));
            nameValuePairs.add(new BasicNameValuePair("user_longitude", BaseApplication.getInstance().locateInfo.longitude));
            nameValuePairs.add(new BasicNameValuePair("token",
                    BaseApplication.getInstance().userInfo.token));

            return nameValuePairs;
        }

    }

    @Override
    protected void handleJson(JSONObject json, Object... params)
    {
        String resultCode = JsonModel.optString("result_code", json);
        Message msg = null;
        // A result_code of "0" is success, and the message carries the list parsed from the
        // tech_info part of the reply.
        if ("0".equals(resultCode))
        {

            msg = handler.obtainMessage();
            msg.what = MSG_COLLECT_LIST_OK;
            msg.obj = ShopDetail.parseList("tech_info", json);
            handler.sendMessage(msg);
        }
        else
        {
            String errMsg = JsonModel.optString("err_msg", json);
            msg = handler.obtainMessage();
            // Code -3 gets its own what value, 1999, so the handler can treat it separately; every
            // other non-zero code maps to the generic error code, and both paths attach err_msg as
            // obj.
            if ("-3".equals(resultCode))
            {
                msg.what = 1999;
            }
            else
            {
                msg.what = ResultCodes.genericErrorCode;
            }
            msg.obj = errMsg;
            handler.sendMessage(msg);

        }

    }

    @Override
    public void onMessages(String... params)
    {
        CollectListRequest request = new CollectListRequest(this);
        // page must be assigned before execute() so that getParams sees it, and params must hold
        // at least one element or this line throws.
        page = params[0];
        request.execute();
    }
}
