/*
 * Holds one user comment: the user's id, name and avatar, a creation time, the text and a url_list
 * string. The url_list string is split on "~" into imageUrls, not on commas as the review classes
 * do. parseObject builds one instance from a nested object under a key, and parseList builds one
 * per element of an array under a key.
 */
package app.shop;

import app.json.JsonModel;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserComment extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String userId;
    public String userName;
    public String headPortraitUrl;
    public String createTime;
    public String commentInfo;
    public String rawUrlList;
    
    /**
     * Null unless rawUrlList is non-empty and yields at least one piece after the split.
     */
    public ArrayList imageUrls;
    
    public UserComment(JSONObject json) {
        super();
        this.userId = optString("user_id", json);
        this.userName = optString("user_name", json);
        this.headPortraitUrl = optString("head_portrait_url", json);
        this.createTime = optString("create_time", json);
        this.commentInfo = optString("comment_info", json);
        this.rawUrlList = optString("url_list", json);
        
        if(!TextUtils.isEmpty(rawUrlList)) {
            // The separator is "~", which has no special meaning in a regular expression, so split
            // treats it literally. "a.png~b.png" gives two entries, and a url that contains commas
            // stays whole.
            String[] mUrlArray = rawUrlList.split("~");
            // "~" on its own, or any run of only "~", splits into zero pieces, so imageUrls
            // remains null.
            if(mUrlArray != null && mUrlArray.length > 0) {
                imageUrls = new ArrayList();
                for(int index=0; index < mUrlArray.length; index++) {
                    imageUrls.add(mUrlArray[index]);
                }
            }
        }
    }
    
    /**
     * 从JSON的对象中解析出UserComment实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return UserComment对象
     */
    public static UserComment parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // A null from optJsonObject makes parseObject return null.
        if(obj_json != null) {
            return new UserComment(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出UserComment实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return UserComment对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // Returns null for a missing or empty array. Otherwise each element produces one
        // UserComment, in array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                UserComment entity = new UserComment(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
