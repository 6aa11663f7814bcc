/*
 * Fetches the service projects a technician offers and delivers them to a UI Handler. A call to
 * onMessages with the tech id stores it and executes the inner TechServiceRequest, whose
 * parameters are the optional token and that id. The reply reaches handleJson, which posts the
 * ServiceProject list from tech_service under WHAT_TECH_SERVICE. Server and transport failures
 * both use ResultCodes.genericErrorCode, but only a server failure carries err_msg.
 */
package app.tech;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.shop.ServiceProject;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TechServiceLoader extends JsonResponseHandler {

    /**
     * 121 is also AreaListLoader.WHAT_AREA_LIST and TechWorkTimeLoader.WHAT_WORK_TIME, so a
     * Handler used by several of these cannot tell the successes apart by what.
     */
    public static final int WHAT_TECH_SERVICE = 121 ;

    private Handler handler ;

    private String techId ;

    public TechServiceLoader(Handler handler) {
        this.handler = handler ;
    }

    @Override
    protected void handleJson(JSONObject json , Object... args) {
        String code = JsonModel.optString("result_code" , json) ;
        if ("0".equals(code)) {
            Message msg = handler.obtainMessage() ;
            msg.what = WHAT_TECH_SERVICE ;
            // The list is passed on without any null or size check.
            msg.obj = ServiceProject.parseList("tech_service" , json) ;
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
        handler.sendEmptyMessage(ResultCodes.genericErrorCode);
    }

    @Override
    public void onMessages(String... strings) {
        // Only the first argument is read, and it must be present; getParams sends this stored
        // value later.
        techId = strings[0] ;
        new TechServiceRequest(this).execute() ;
    }

    class TechServiceRequest extends BaseJsonRequest {
        public TechServiceRequest(ResponseSink sink) {
            super(sink);
            setCacheable(false);
        }

        @Override
        public String getBaseUrl() {
            return "https://api.example/userapp-web/";
        }

        @Override
        public String getPath() {
            return "advance/public/get_techserviceinfo.htm";
        }

        @Override
        public List getParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>() ;
            if (BaseApplication.getInstance().userInfo != null)
            list.add(new BasicNameValuePair("token" , BaseApplication.getInstance().userInfo.token)) ;
            list.add(new BasicNameValuePair("tech_id" , techId)) ;
            return list;
        }
    }
}
