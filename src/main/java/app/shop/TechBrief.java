/*
 * Holds a short tech profile: collect and self flags, an id, an alias and an avatar url, all read
 * as strings. parseObject builds one instance from a nested object under a key, and parseList
 * builds one per element of an array under a key.
 */
package app.shop;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechBrief extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    /**
     * is_collect and is_self are kept as the strings sent; nothing converts them to booleans.
     */
    public String isCollect;
    public String isSelf;
    public String techId;
    public String aliasName;
    public String headPortraitUrl;
    
    public TechBrief(JSONObject json) {
        super();
        this.isCollect = optString("is_collect", json);
        this.isSelf = optString("is_self", json);
        this.techId = optString("tech_id", json);
        this.aliasName = optString("alias_name", json);
        this.headPortraitUrl = optString("head_portrait_url", json);
    }
    
    /**
     * 从JSON的对象中解析出TechBrief实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechBrief对象
     */
    public static TechBrief parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // parseObject gives null when optJsonObject finds nothing usable under key.
        if(obj_json != null) {
            return new TechBrief(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出TechBrief实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechBrief对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // Both a missing array and an empty array yield null. A non-empty array gives one
        // TechBrief per element, in array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                TechBrief entity = new TechBrief(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
