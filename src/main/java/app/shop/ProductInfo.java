/*
 * Reads a product id, description and url string from JSON. It splits that url string on commas
 * into imageUrls, so the raw string and its pieces are both kept. parseObject and parseList apply
 * the same constructor to a nested object or to each element of an array.
 */
package app.shop;

import app.json.JsonModel;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String productId;
    public String productDesc;
    public String productUrl;
    
    /**
     * Stays null unless productUrl is non-empty and splitting it gives at least one piece.
     */
    public ArrayList imageUrls;
    
    public ProductInfo(JSONObject json) {
        super();
        this.productId = optString("product_id", json);
        this.productDesc = optString("product_desc", json);
        this.productUrl = optString("product_url", json);
        
        // TextUtils.isEmpty is true for both null and "", so nothing is split in either case.
        if(!TextUtils.isEmpty(productUrl)) {
            String[] mUrlArray = productUrl.split(",");
            // split never returns null, but it drops trailing empty pieces. "a.jpg,b.jpg," gives
            // two entries, "a,,b" keeps an empty middle entry, and "," alone gives zero pieces,
            // which leaves imageUrls null.
            if(mUrlArray != null && mUrlArray.length > 0) {
                imageUrls = new ArrayList();
                for(int index=0; index < mUrlArray.length; index++) {
                    imageUrls.add(mUrlArray[index]);
                }
            }
        }
    }
    
    /**
     * 从JSON的对象中解析出ProductInfo实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ProductInfo对象
     */
    public static ProductInfo parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        if(obj_json != null) {
            return new ProductInfo(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出ProductInfo实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ProductInfo对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                ProductInfo entity = new ProductInfo(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
