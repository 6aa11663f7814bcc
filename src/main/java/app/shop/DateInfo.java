/*
 * Holds one date string. It is read from the "date" key and passed through DateFormatter.format
 * before it is stored. parseObject builds one instance from a nested object, and parseList builds
 * a list from an array.
 */
package app.shop;

import app.json.JsonModel;
import app.util.DateFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateInfo extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String date;
    
    public DateInfo(JSONObject json) {
        super();
        // The field stores the formatter's output, not the raw JSON text. Code that needs the
        // original value must read it from the JSON itself.
        this.date = DateFormatter.format(optString("date", json));
    }
    
    /**
     * 从JSON的对象中解析出DateInfo实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return DateInfo对象
     */
    public static DateInfo parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // A null from optJsonObject leads to a null result, not an empty DateInfo.
        if(obj_json != null) {
            return new DateInfo(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出DateInfo实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return DateInfo对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // Gives null when the array is missing or has length zero. Otherwise there is one DateInfo
        // per element, each formatted the same way.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                DateInfo entity = new DateInfo(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
