/*
 * Holds a title, a subtitle, a link url, an icon url and a sort index. Instances come from the
 * no-arg constructor or the JSON constructor, and parseObject and parseList route nested objects
 * and arrays through the JSON constructor.
 */
package app.shop;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiscInfo extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String title;
    public String subtitle;
    public String linkUrl;
    public String iconUrl;
    
    /**
     * The sort index starts at -1, and nothing in this class assigns it afterwards.
     */
    public int sortIndex = -1;
    
    public MiscInfo() {
        super();
    }
    
    public MiscInfo(JSONObject json) {
        super();
    }
    
    /**
     * 从JSON的对象中解析出MiscInfo实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return MiscInfo对象
     */
    public static MiscInfo parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // parseObject yields null when optJsonObject finds no object under key.
        if(obj_json != null) {
            return new MiscInfo(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出MiscInfo实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return MiscInfo对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // An absent or empty array produces null rather than an empty list. A non-empty array
        // gives one MiscInfo per element, in array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                MiscInfo entity = new MiscInfo(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
