/*
 * Loads one page of technicians that match a filter and the device location, and posts a
 * ShopDetail list to a UI Handler. The caller stores a FilterParams with setFilter and then calls
 * onMessages, which executes the inner TechListRequest. getParams reads the filter and the
 * application's location at that moment, so both must be set beforehand. Server refusals and
 * transport errors use different codes: WHAT_TECH_LIST_FAILED with err_msg, and
 * WHAT_TECH_LIST_ERROR with no obj. This lets the receiver tell them apart.
 */
package app.tech;

import app.json.FilterParams;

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

public class TechListLoader extends JsonResponseHandler {

    public static final int WHAT_TECH_LIST = 151 ;
    public static final int WHAT_TECH_LIST_ERROR = 152 ;
    public static final int WHAT_TECH_LIST_FAILED = 154 ;

    private Handler handler ;

    private FilterParams filter ;

    public TechListLoader(Handler handler) {
        this.handler = handler ;
    }

    @Override
    protected void handleJson(JSONObject json , Object... args) {
        String code = JsonModel.optString("result_code" , json) ;
        if ("0".equals(code)) {
            Message msg = handler.obtainMessage() ;
            msg.what = WHAT_TECH_LIST ;
            // The parsed list is forwarded without a null or size check.
            msg.obj = ShopDetail.parseList("tech_list" , json)  ;
            handler.sendMessage(msg) ;
        } else {
            String errMsg = JsonModel.optString("err_msg", json);
            Message msg = handler.obtainMessage();
            msg.what = WHAT_TECH_LIST_FAILED ;
            msg.obj = errMsg ;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onError(int code, String error , Object... args) {
        handler.sendEmptyMessage(WHAT_TECH_LIST_ERROR);
    }

    public void setFilter(FilterParams filter) {
        this.filter = filter;
    }

    @Override
    public void onMessages(String... strings) {
        // The arguments are ignored; all input comes from filter and from application state.
        new TechListRequest(this).execute() ;
    }

    class TechListRequest extends BaseJsonRequest {
        public TechListRequest(ResponseSink sink) {
            super(sink);
            setCacheable(false);
        }

        @Override
        public String getBaseUrl() {
            return "https://api.example/userapp-web/";
        }

        @Override
        public String getPath() {
            return "advance/public/get_tech_list.htm";
        }

        @Override
        public List getParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>() ;
            if (BaseApplication.getInstance().userInfo != null)
            list.add(new BasicNameValuePair("token" , BaseApplication.getInstance().userInfo.token)) ;
            // The request names take their values from these FilterParams fields: odr_rule_type
            // from pageIndex, search_text from sortOrder, and page from tag. These fields must
            // therefore hold the values the server expects under those names.
            list.add(new BasicNameValuePair("odr_rule_type" , filter.pageIndex)) ;
            list.add(new BasicNameValuePair("area_id" , filter.areaId)) ;
            // filter.range is dereferenced, so it must be non-null, along with filter itself.
            list.add(new BasicNameValuePair("city_id" , filter.range.cityId)) ;
            list.add(new BasicNameValuePair("search_text" , filter.sortOrder)) ;
            // locateInfo must be non-null; latitude and longitude are sent exactly as held there.
            list.add(new BasicNameValuePair("lat" , BaseApplication.getInstance().locateInfo.latitude)) ;
            list.add(new BasicNameValuePair("lng" , BaseApplication.getInstance().locateInfo.longitude)) ;
            list.add(new BasicNameValuePair("page" , filter.tag)) ;
            // Each page holds ten items, the same as in the comment loaders.
            list.add(new BasicNameValuePair("number" , "10")) ;
            return list;
        }
    }
}
