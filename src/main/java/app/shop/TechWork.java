/*
 * Holds one work entry for a tech: a work mode and its description, a shop address, tech and shop
 * ids, and a record id, all as strings. Besides its own parseObject and parseList, ShopDetail
 * calls TechWork.parseList to fill its shopAddressList. Changing a key here therefore changes what
 * ShopDetail reads too.
 */
package app.shop;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechWork extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String workDescription;
    public String workMode;
    public String shopAddress;
    public String techId;
    public String shopId;
    public String recordId;
    
    public TechWork(JSONObject json) {
        super();
        // The short keys workmdesc and workm fill workDescription and workMode respectively.
        this.workDescription = optString("workmdesc", json);
        this.workMode = optString("workm", json);
        this.shopAddress = optString("shop_address", json);
        this.techId = optString("tech_id", json);
        this.shopId = optString("shop_id", json);
        // The generic key "id" is stored as recordId.
        this.recordId = optString("id", json);
    }
    
    /**
     * 从JSON的对象中解析出TechWork实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechWork对象
     */
    public static TechWork parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // parseObject returns null when optJsonObject finds no object under key.
        if(obj_json != null) {
            return new TechWork(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出TechWork实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechWork对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // A missing or empty array gives null, which ShopDetail passes on as its shopAddressList.
        // Otherwise each element becomes a TechWork, in order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                TechWork entity = new TechWork(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
