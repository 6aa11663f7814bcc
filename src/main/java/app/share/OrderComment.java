/*
 * Maps a JSON object with the keys comment_info, h5_url, image_url and order_id onto four string
 * fields. parseObject wraps a nested object found under a given key, and parseList turns an array
 * under a key into a list of instances in array order.
 */
package app.share;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderComment extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as "", so an instance made by the no-arg constructor holds empty strings
     * rather than nulls.
     */
    public String orderId = "";
    public String commentInfo = "";
    public String imageUrl = "";
    public String h5Url = "";
    
    public OrderComment() {
        super();
    }
    
    public OrderComment(JSONObject json) {
        super();
        this.commentInfo = optString("comment_info", json);
        this.h5Url = optString("h5_url", json);
        this.imageUrl = optString("image_url", json);
        this.orderId = optString("order_id", json);
    }
    
    /**
     * 从JSON的对象中解析出OrderComment实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return OrderComment对象
     */
    public static OrderComment parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        if(obj_json != null) {
            // When optJsonObject gives null for the key, no OrderComment is made and null is
            // returned.
            return new OrderComment(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出OrderComment实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return OrderComment对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // parseList returns null for an absent or zero-length array, never an empty list. An array
        // of three objects yields three OrderComment entries in the same order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                OrderComment entity = new OrderComment(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
