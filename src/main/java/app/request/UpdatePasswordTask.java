/*
 * Sends a new password for the logged-in user and reports the outcome to a Handler. onMessages
 * stores the password from its first argument, then executes an UpdatePasswordRequest whose
 * parameters also carry the user id and token from the application singleton. The reply goes to
 * handleJson and transport errors go to onError.
 */
package app.request;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @Description:修改密码
 */
public class UpdatePasswordTask extends JsonResponseHandler
{

    public static final int MSG_PASSWORD_UPDATED = 130;
    private Handler handler;
    /**
     * Written by onMessages just before execute, and read when the request builds its parameters.
     */
    private String newPassword;

    public UpdatePasswordTask(Handler handler)
    {
        super();
        this.handler = handler;

    }

    @Override
    protected void onError(int statusCode, String errorMsg, Object... params)
    {
        // A failure without a reply posts the generic error code with a null obj, so the handler
        // must cope with a missing message text.
        handler.sendEmptyMessage(ResultCodes.genericErrorCode);
    }

    class UpdatePasswordRequest extends BaseJsonRequest
    {

        public UpdatePasswordRequest(ResponseSink responseSink)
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
            return "";
        }

        @Override
        public List getParams()
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("operation_type", "user_update_passwd"));
            nameValuePairs.add(new BasicNameValuePair("version_id", "2.01"));
            nameValuePairs.add(new BasicNameValuePair("user_id", BaseApplication
                    .getInstance().userInfo.userId));
            nameValuePairs.add(new BasicNameValuePair("new_passwd", newPassword));

            nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.getInstance().userInfo.token));
            return nameValuePairs;
        }

    }

    @Override
    protected void handleJson(JSONObject json, Object... params)
    {
        String resultCode = JsonModel.optString("result_code", json);
        Message msg;
        if ("0".equals(resultCode))
        {

            msg = handler.obtainMessage();


            // Success carries no payload; only the what code signals it.
            msg.what = MSG_PASSWORD_UPDATED;

            handler.sendMessage(msg);
        }
        else
        {
            String errMsg = JsonModel.optString("err_msg", json);
            msg = handler.obtainMessage();
            // Any non-zero result_code, whatever its value, maps to the generic error with the
            // server's err_msg attached.
            msg.what = ResultCodes.genericErrorCode;
            msg.obj = errMsg;
            handler.sendMessage(msg);

        }

    }

    @Override
    public void onMessages(String... params)
    {
        // This must come before execute so that getParams reads the new value; params needs at
        // least one element.
        newPassword = params[0];
        UpdatePasswordRequest request = new UpdatePasswordRequest(this);
        request.execute();
    }
}
