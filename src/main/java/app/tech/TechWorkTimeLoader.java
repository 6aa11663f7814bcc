/*
 * Asks the server for a technician's working time at a given shop and hands the reply to a UI
 * Handler without parsing it. onMessages reads the tech id and shop id from its first two
 * arguments into fields and then executes the inner TechWorkTimeRequest, whose getParams sends
 * them with the optional token. On result_code "0", the whole JSONObject goes out as obj under
 * WHAT_WORK_TIME, leaving its interpretation to the receiver. Other outcomes use the generic error
 * code.
 */
package app.tech;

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
 * The class handles its own replies, and its inner request uses this object as the response sink.
 */
public class TechWorkTimeLoader extends JsonResponseHandler {

    public static final int WHAT_WORK_TIME = 121 ;

    private Handler handler ;

    private String techId ;
    private String shopId ;

    public TechWorkTimeLoader(Handler handler) {
        this.handler = handler ;
    }

    @Override
    protected void handleJson(JSONObject json , Object... args) {
        String code = JsonModel.optString("result_code" , json) ;
        if ("0".equals(code)) {
            Message msg = handler.obtainMessage() ;
            msg.what = WHAT_WORK_TIME ;
            // The raw response object is passed on, so the receiver must know its keys; nothing
            // here validates them.
            msg.obj = json  ;
            handler.sendMessage(msg) ;
        } else {
            String errMsg = JsonModel.optString("err_msg", json);
            Message msg = handler.obtainMessage();
            msg.what = ResultCodes.genericErrorCode ;
            msg.obj = errMsg ;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onError(int code, String error , Object... args) {
        // A transport failure gives the same code as a server refusal, but with no obj.
        handler.sendEmptyMessage(ResultCodes.genericErrorCode);
    }

    @Override
    public void onMessages(String... strings) {
        // At least two arguments are needed, the tech id and then the shop id, or the array access
        // throws.
        techId = strings[0] ;
        shopId = strings[1] ;
        new TechWorkTimeRequest(this).execute() ;
    }

    class TechWorkTimeRequest extends BaseJsonRequest {
        public TechWorkTimeRequest(ResponseSink sink) {
            super(sink);
            setCacheable(false);
        }

        @Override
        public String getBaseUrl() {
            return "https://api.example/userapp-web/";
        }

        @Override
        public String getPath() {
            return "advance/public/get_tech_work_time.htm";
        }

        @Override
        public List getParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>() ;
            if (BaseApplication.getInstance().userInfo != null)
            list.add(new BasicNameValuePair("token" , BaseApplication.getInstance().userInfo.token)) ;
            list.add(new BasicNameValuePair("tech_id" , techId)) ;
            list.add(new BasicNameValuePair("shop_id" , shopId)) ;
            return list;
        }
    }
}
