/*
 * Fetches one page of comments for a technician and reports the outcome to a Handler. onMessages
 * stores the three inputs in fields and starts a CommentListRequest. That request reads those
 * fields when it builds its parameters. The response then comes back to handleJson (or onError on
 * transport failure). handleJson posts MSG_COMMENT_LOADED with the parsed data, or
 * genericErrorCode with the server's err_msg.
 */
package app.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.config.AppConstants;
import app.config.ResultCodes;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.shop.TechReview;
import app.shop.UserComment;

import client.ResponseSink;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import parser.JsonResponseHandler;

/**
 * 获取评论列表
 * 
 */
public class CommentListTask extends JsonResponseHandler
{
    /**
     * The receiving Handler checks what against this value to tell a loaded result from
     * genericErrorCode (9999).
     */
    public static final int MSG_COMMENT_LOADED = 112;
    
    private Handler handler;
    
    public String techId; // 技师id
    public String commentType; // 为空时解析为TechReview
    public String pageIndex; // 页数
    
    public CommentListTask(Handler handler)
    {
        this.handler = handler;
    }
    
    @Override
    protected void handleJson(JSONObject json, Object... params)
    {
        String resultCode = JsonModel.optString("result_code", json);
        // Only result_code "0" counts as success. Any other value, including a missing one, takes
        // the error branch.
        if (ResultCodes.successCode.equals(resultCode))
        {
            Message m = handler.obtainMessage();
            m.what = MSG_COMMENT_LOADED;
            //有值的时候解析评论列表
            if(!TextUtils.isEmpty(commentType))
            {
                // A non-empty commentType yields a list of UserComment parsed from
                // comment_info_list. A null or empty one yields a single TechReview built from the
                // whole response.
                m.obj = UserComment.parseList("comment_info_list", json);
            }
            else
            {
                m.obj = new TechReview(json);
            }
            handler.sendMessage(m);
        }
        else
        {
            // The error message carries the server's err_msg so the receiver can show it.
            String errMsg = JsonModel.optString("err_msg", json);
            Message m = handler.obtainMessage();
            m.what = ResultCodes.genericErrorCode;
            m.obj = errMsg;
            handler.sendMessage(m);
        }
    }
    
    @Override
    protected void onError(int statusCode, String message, Object... params)
    {
        // Transport errors send no obj, unlike the err_msg branch, so the receiver cannot rely on
        // m.obj for this code.
        handler.sendEmptyMessage(ResultCodes.genericErrorCode);
    }
    
    @Override
    public void onMessages(String... messages)
    {
        // The order is techId, commentType, pageIndex. Fewer than three strings throws
        // ArrayIndexOutOfBoundsException before any request is made.
        techId = messages[0];
        commentType = messages[1];
        pageIndex = messages[2];
        
        new CommentListRequest(this).execute();
    }
    
    /**
     * 获得评论列表接口
     * 
     */
    class CommentListRequest extends BaseJsonRequest
    {
        public CommentListRequest(ResponseSink handler)
        {
            super(handler);
        }
        
        @Override
        public String getUrl()
        {
            return AppConstants.apiUrl;
        }
        
        @Override
        public String getPath()
        {
            // The path is empty. The server tells operations apart by the operation_type
            // parameter.
            return "";
        }
        
        @Override
        public List getParams()
        {
            ArrayList params = new ArrayList();
            
            params.add(new BasicNameValuePair("operation_type", "get_comment_list"));
            params.add(new BasicNameValuePair("version_id", AppConstants.versionId));
            params.add(new BasicNameValuePair("tech_id", techId));
            params.add(new BasicNameValuePair("comment_type", commentType));
            params.add(new BasicNameValuePair("page_index", pageIndex));
            // The page size is fixed at 10 comments.
            params.add(new BasicNameValuePair("number_each_page", "10"));

            return params;
        }
    }
}
