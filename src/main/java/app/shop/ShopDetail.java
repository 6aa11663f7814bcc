/*
 * Collects a shop or tech profile from one JSON object. Most values are copied flat as strings,
 * such as the address, the counts, the level, the rates and the avatar url. shop_address_list is
 * delegated to TechWork.parseList, so that field holds nested TechWork records. parseObject and
 * parseList build instances from a nested object or an array under a key.
 */
package app.shop;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopDetail extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String shopAddress;
    public String awardInfo;
    public String profileInfo;
    /**
     * Holds TechWork entries, not strings. It is null when shop_address_list is missing or is an
     * empty array, so callers must check for null before iterating.
     */
    public ArrayList shopAddressList;
    /**
     * Holds the raw string from is_collect, not a boolean.
     */
    public String isCollect;
    public String mobile;
    public String level;
    public String scoreNum;
    public String commentCount;
    public String collectCount;
    public String headPortraitUrl;
    public String aliasName;
    public String jobPosition;
    public String avgMoney;
    public String interval;
    public String levelValue;
    public String shopName;
    public String goodCommentRate;
    public String techId;
    
    /**
     * Leaves every field null, including shopAddressList, because no field here has an initial
     * value.
     */
    public ShopDetail() {
        super();
    }
    
    public ShopDetail(JSONObject json) {
        super();
        // Each element of shop_address_list is read with TechWork's own keys, such as workm,
        // workmdesc, shop_address and id. This list is therefore filled independently of the flat
        // shop_address string read on the next line.
        this.shopAddressList = TechWork.parseList("shop_address_list", json);
        this.shopAddress = optString("shop_address", json);
        this.awardInfo = optString("award_info", json);
        this.profileInfo = optString("profile_info", json);
        this.isCollect = optString("is_collect", json);
        this.mobile = optString("mobile", json);
        this.level = optString("level", json);
        this.scoreNum = optString("score_num", json);
        this.commentCount = optString("comment_count", json);
        this.collectCount = optString("collect_count", json);
        this.headPortraitUrl = optString("head_portrait_url", json);
        this.aliasName = optString("alias_name", json);
        this.jobPosition = optString("job_position", json);
        this.avgMoney = optString("avg_money", json);
        this.interval = optString("interval", json);
        this.levelValue = optString("level_value", json);
        this.shopName = optString("shop_name", json);
        this.goodCommentRate = optString("good_comment_rate", json);
        this.techId = optString("tech_id", json);
    }
    
    /**
     * 从JSON的对象中解析出ShopDetail实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ShopDetail对象
     */
    public static ShopDetail parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // A null from optJsonObject gives a null ShopDetail.
        if(obj_json != null) {
            return new ShopDetail(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出ShopDetail实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ShopDetail对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // An absent or empty array returns null. Otherwise each element yields a ShopDetail, whose
        // constructor in turn parses that element's own address list.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                ShopDetail entity = new ShopDetail(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
