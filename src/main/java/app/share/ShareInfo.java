/*
 * Carries share content: an image, a text body, a url, a title and a share flag, all read as
 * strings from one JSON object. The only constructor takes JSON. parseObject builds one instance
 * from a nested object, and parseList builds one per array element.
 */
package app.share;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareInfo extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    /**
     * These fields have no initial values and the class has no no-arg constructor, so every
     * instance gets its values from optString in the JSON constructor.
     */
    public String image;
    public String content;
    public String url;
    public String title;
    public String needShare;
    
    public ShareInfo(JSONObject json) {
        super();
        this.image = optString("image", json);
        this.content = optString("content", json);
        this.url = optString("url", json);
        this.title = optString("title", json);
        // The key isNeedShare is stored as its raw string in needShare; it is not converted to a
        // boolean.
        this.needShare = optString("isNeedShare", json);
    }
    
    /**
     * 从JSON的对象中解析出ShareInfo实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ShareInfo对象
     */
    public static ShareInfo parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        if(obj_json != null) {
            return new ShareInfo(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出ShareInfo实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ShareInfo对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // A missing or empty array gives null. Otherwise the list holds one ShareInfo per element,
        // in array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                ShareInfo entity = new ShareInfo(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
