/*
 * Submits an advance order to the server and reports the outcome to a UI Handler as a Message. The
 * caller first stores the order with setOrderInfo and then calls onMessages, which builds and
 * executes an inner AdvanceOrderRequest with this object as its response sink. The request's
 * getParams reads the stored orderInfo, so setOrderInfo must come first. The reply's JSON arrives
 * in handleJson, which maps result_code to a message what value, while a transport failure goes to
 * onError.
 */
package app.tech;

import android.os.Handler;
import android.os.Message;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.order.AdvanceOrderInfo;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AdvanceOrderSubmitter extends JsonResponseHandler {

    public static final int WHAT_ADVANCE_ORDER_OK = 117 ;

    private Handler handler ;

    private AdvanceOrderInfo orderInfo ;

    public AdvanceOrderSubmitter(Handler handler) {
        this.handler = handler ;
    }

    @Override
    protected void handleJson(JSONObject json , Object... args) {
        String code = JsonModel.optString("result_code" , json) ;
        if ("0".equals(code))
        handler.sendEmptyMessage(WHAT_ADVANCE_ORDER_OK) ;
        else {
            String errMsg = JsonModel.optString("err_msg", json);
            Message msg = handler.obtainMessage();
            if ("-3".equals(code))
            msg.what = 1999 ;
            else
            msg.what = ResultCodes.genericErrorCode ;
            msg.obj = errMsg ;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onError(int code, String error , Object... args) {
        // The error code and text are dropped, so the Handler gets the generic code with no obj.
        // Only a server refusal sent through handleJson carries a message.
        handler.sendEmptyMessage(ResultCodes.genericErrorCode);
    }

    public void setOrderInfo(AdvanceOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onMessages(String... strings) {
        // The string arguments are ignored; every input comes from orderInfo and from the
        // application's user info.
        new AdvanceOrderRequest(this).execute() ;
    }

    class AdvanceOrderRequest extends BaseJsonRequest {
        public AdvanceOrderRequest(ResponseSink sink) {
            super(sink);
        }

        @Override
        public String getBaseUrl() {
            return "https://api.example/userapp-web/";
        }

        @Override
        public String getPath() {
            return "advance/post_advance_order.htm";
        }

        @Override
        public List getParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>() ;
            // The token pair is added only when the application holds user info; without it, the
            // request goes out with no token.
            if (BaseApplication.getInstance().userInfo != null)
            list.add(new BasicNameValuePair("token" , BaseApplication.getInstance().userInfo.token)) ;
            list.add(new BasicNameValuePair("contact_name" , orderInfo.contactName)) ;
            list.add(new BasicNameValuePair("pre_service_time" , orderInfo.preServiceTime)) ;
            list.add(new BasicNameValuePair("tech_id" , orderInfo.techId)) ;
            // order type "0" sends a service project id, "1" a service product id
            list.add(new BasicNameValuePair("order_type" , orderInfo.orderType)) ;
            // An orderType other than "0" or "1" sends neither id. orderType must also be
            // non-null, or equals throws a NullPointerException before the list is returned.
            if (orderInfo.orderType.equals("0"))
            list.add(new BasicNameValuePair("service_project_id" , orderInfo.serviceProjectId)) ;
            else if (orderInfo.orderType.equals("1"))
            list.add(new BasicNameValuePair("service_product_id" , orderInfo.serviceProductId)) ;

            list.add(new BasicNameValuePair("shop_id" , orderInfo.shopId)) ;
            list.add(new BasicNameValuePair("shop_address" , orderInfo.shopAddress)) ;
            return list;
        }
    }
}
