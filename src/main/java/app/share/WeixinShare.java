/*
 * Holds share text and links read from JSON: a comment, a url, two titles and a url list, each
 * kept as a string. parseObject wraps a nested object under a key, and parseList builds an
 * instance for each element of an array under a key.
 */
package app.share;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeixinShare extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    /**
     * All five fields default to "", which is what the no-arg constructor leaves in place.
     */
    public String urlList = "";
    public String subtitle = "";
    public String title = "";
    public String weixUrl = "";
    public String commentInfo = "";
    
    public WeixinShare() {
        super();
    }
    
    public WeixinShare(JSONObject json) {
        super();
        this.commentInfo = optString("comment_info", json);
        this.weixUrl = optString("weix_url", json);
        // The key title1 fills title and title2 fills subtitle.
        this.title = optString("title1", json);
        this.subtitle = optString("title2", json);
        // The key url_list is kept as one raw string here; unlike the review and comment classes
        // in app.shop, nothing splits it into separate entries.
        this.urlList = optString("url_list", json);
    }
    
    /**
     * 从JSON的对象中解析出WeixinShare实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return WeixinShare对象
     */
    public static WeixinShare parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        if(obj_json != null) {
            return new WeixinShare(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出WeixinShare实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return WeixinShare对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // Returns null for an absent or empty array rather than an empty list. Each element yields
        // one WeixinShare, in order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                WeixinShare entity = new WeixinShare(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
