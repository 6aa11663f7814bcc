/*
 * Loads one page of a technician's comments, filtered by type, and posts the parsed TechReview
 * list to a UI Handler. Callers pass tech id, page and type to onMessages, which keeps them in
 * fields and then executes the inner CommentListRequest. getParams reads those fields and adds a
 * fixed page size of 10. handleJson posts the list under WHAT_COMMENT_LIST after copying the
 * response's total count onto the list's first element. On failure it posts WHAT_FAILED, either
 * with err_msg or with nothing.
 */
package app.tech;

import android.os.Handler;
import android.os.Message;

import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.shop.TechReview;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CommentListLoader extends JsonResponseHandler {

    public static final int WHAT_COMMENT_LIST = 161 ;
    /**
     * This is the same value, 164, as CommentCountLoader.WHAT_FAILED, so a Handler serving both
     * sees one code for either failure.
     */
    public static final int WHAT_FAILED = 164 ;

    public static final String TYPE_1 = "1" ;
    public static final String TYPE_2 = "2" ;
    public static final String TYPE_3 = "3" ;
    public static final String TYPE_4 = "4" ;

    private Handler handler ;

    private String techId ;
    private String page ;
    private String type ;

    public CommentListLoader(Handler handler) {
        this.handler = handler ;
    }

    @Override
    protected void handleJson(JSONObject json , Object... args) {
        String code = JsonModel.optString("result_code" , json) ;
        if ("0".equals(code)) {
            Message msg = handler.obtainMessage() ;
            msg.what = WHAT_COMMENT_LIST ;
            ArrayList<TechReview> reviewArrayList = TechReview.parseList("tech_comment" , json) ;
            // the total comment count is carried on the first item
            if (reviewArrayList != null && reviewArrayList.size() > 0) {
                // A null or empty list is sent without the count, so a receiver reading
                // commentCount must check the size first.
                reviewArrayList.get(0).commentCount = JsonModel.optString("comment_count" , json) ;
            }
            msg.obj = reviewArrayList ;
            handler.sendMessage(msg) ;
        } else {
            String errMsg = JsonModel.optString("err_msg", json);
            Message msg = handler.obtainMessage();
            msg.what = WHAT_FAILED ;
            msg.obj = errMsg ;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onError(int code, String error , Object... args) {
        // Unlike a server refusal, a transport failure arrives with no obj.
        handler.sendEmptyMessage(WHAT_FAILED);
    }

    @Override
    public void onMessages(String... strings) {
        // The arguments are positional: strings[0] is the tech id, [1] the page and [2] the type.
        // At least three are required, or the array access throws.
        techId = strings[0] ;
        page = strings[1] ;
        type = strings[2] ;
        new CommentListRequest(this).execute() ;
    }

    class CommentListRequest extends BaseJsonRequest {

        public CommentListRequest(ResponseSink sink) {
            super(sink);
            setCacheable(false);
        }

        @Override
        public String getBaseUrl() {
            return "https://api.example/userapp-web/";
        }

        @Override
        public String getPath() {
            return "advance/public/get_comment_list.htm";
        }

        @Override
        public List getParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>() ;
            if (BaseApplication.getInstance().userInfo != null)
            list.add(new BasicNameValuePair("token" , BaseApplication.getInstance().userInfo.token)) ;
            list.add(new BasicNameValuePair("tech_id" , techId)) ;
            list.add(new BasicNameValuePair("page" , page)) ;
            // page and type are passed through unchanged; the TYPE_ constants list the values type
            // is meant to hold.
            list.add(new BasicNameValuePair("type" , type)) ;
            list.add(new BasicNameValuePair("number" , "10")) ;
            return list;
        }
    }
}
