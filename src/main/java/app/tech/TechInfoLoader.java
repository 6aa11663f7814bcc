/*
 * Fetches the details of one technician and posts them to a UI Handler as a single ShopDetail.
 * onMessages takes the tech id from its first argument, stores it, and executes the inner
 * TechInfoRequest, which sends the id with the optional token. handleJson parses the tech_info key
 * as a list and forwards only its first element. Any failure, whether from the server or from the
 * transport, goes out as WHAT_TECH_INFO_FAILED.
 */
package app.tech;

import android.os.Handler;
import android.os.Message;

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

public class TechInfoLoader extends JsonResponseHandler {

    /**
     * This value is shared with PraiseOrderLoader and TechListLoader, so a Handler used by more
     * than one of them cannot tell their replies apart by what alone.
     */
    public static final int WHAT_TECH_INFO = 151 ;
    public static final int WHAT_TECH_INFO_FAILED = 154 ;

    private Handler handler ;

    private String techId ;

    public TechInfoLoader(Handler handler) {
        this.handler = handler ;
    }

    @Override
    protected void handleJson(JSONObject json , Object... args) {
        String code = JsonModel.optString("result_code" , json) ;
        if ("0".equals(code)) {
            Message msg = handler.obtainMessage() ;
            msg.what = WHAT_TECH_INFO ;
            ArrayList<ShopDetail> shopDetails = ShopDetail.parseList("tech_info" , json) ;
            // When the list is null or empty, obj stays null but WHAT_TECH_INFO is still sent, so
            // the receiver must handle a success with no detail.
            if (shopDetails != null && shopDetails.size() > 0)
            msg.obj = shopDetails.get(0) ;
            handler.sendMessage(msg) ;
        } else {
            String errMsg = JsonModel.optString("err_msg", json);
            Message msg = handler.obtainMessage();
            // obj carries err_msg here, whereas onError sends the same code with no obj.
            msg.what = WHAT_TECH_INFO_FAILED ;
            msg.obj = errMsg ;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onError(int code, String error , Object... args) {
        handler.sendEmptyMessage(WHAT_TECH_INFO_FAILED);
    }

    @Override
    public void onMessages(String... strings) {
        // Only strings[0] is read; an empty argument array throws before any request is made.
        techId = strings[0] ;
        new TechInfoRequest(this).execute() ;
    }

    class TechInfoRequest extends BaseJsonRequest {

        public TechInfoRequest(ResponseSink sink) {
            super(sink);
            setCacheable(false);
        }

        @Override
        public String getBaseUrl() {
            return "https://api.example/userapp-web/";
        }

        @Override
        public String getPath() {
            return "advance/public/get_techinfo.htm";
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
