/*
 * Sends a praise for an order to the server and, on success, tells a UI Handler which item it was
 * for by echoing the praise's sortIndex. The caller stores a MiscInfo with setPraise and then
 * calls onMessages, which executes the inner PraiseOrderRequest. Both the request parameters and
 * the success message read that stored object, so it must be set first and kept until the reply
 * arrives. Server refusals carry err_msg under the generic error code, and transport failures send
 * the same code with no obj.
 */
package app.tech;

import app.config.ResultCodes;
import app.shop.MiscInfo;

import android.os.Handler;
import android.os.Message;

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

public class PraiseOrderLoader extends JsonResponseHandler {

    /**
     * The value 151 also appears as WHAT_TECH_INFO and WHAT_TECH_LIST in this package.
     */
    public static final int WHAT_PRAISE_ORDER = 151 ;

    private Handler handler ;

    private MiscInfo praise ;

    public PraiseOrderLoader(Handler handler) {
        this.handler = handler ;
    }

    @Override
    protected void handleJson(JSONObject json , Object... args) {
        String code = JsonModel.optString("result_code" , json) ;
        if ("0".equals(code)) {
            Message msg = handler.obtainMessage() ;
            msg.what = WHAT_PRAISE_ORDER ;
            // sortIndex is read from the praise object only when the reply arrives, so calling
            // setPraise again before then changes which index is reported.
            msg.obj = praise.sortIndex  ;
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

    public void setPraise(MiscInfo praise) {
        this.praise = praise;
    }

    @Override
    public void onMessages(String... strings) {
        // The arguments are ignored; all request data comes from praise.
        new PraiseOrderRequest(this).execute() ;
    }

    class PraiseOrderRequest extends BaseJsonRequest {
        public PraiseOrderRequest(ResponseSink sink) {
            super(sink);
            setCacheable(false);
        }

        @Override
        public String getBaseUrl() {
            return "https://api.example/userapp-web/";
        }

        @Override
        public String getPath() {
            return "user/praise_order.htm";
        }

        @Override
        public List getParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>() ;
            if (BaseApplication.getInstance().userInfo != null)
            list.add(new BasicNameValuePair("token" , BaseApplication.getInstance().userInfo.token)) ;
            // The MiscInfo fields are reused for the request: title holds the tech id, subtitle
            // the order id, iconUrl the sending user and linkUrl the receiving user. The caller
            // must fill them that way.
            list.add(new BasicNameValuePair("tech_id" , praise.title)) ;
            list.add(new BasicNameValuePair("order_id" , praise.subtitle)) ;
            list.add(new BasicNameValuePair("from_user_id" , praise.iconUrl)) ;
            list.add(new BasicNameValuePair("to_user_id" , praise.linkUrl)) ;
            return list;
        }
    }
}
