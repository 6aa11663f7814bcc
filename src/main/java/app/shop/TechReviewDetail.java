/*
 * Holds the full view of one review: the comment, the order and user ids, four service ratings,
 * the tech's alias and avatar, a praise count and the user's avatar. The raw url_list string is
 * kept in rawUrlList and split on commas into imageUrls. parseObject and parseList build instances
 * from a nested object or from each element of an array under a key.
 */
package app.shop;

import app.json.JsonModel;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechReviewDetail extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String commentInfo;
    public String createTime;
    public String isPraise;
    public String orderId;
    /**
     * Keeps the unsplit url_list text; imageUrls holds its comma-separated pieces.
     */
    public String rawUrlList;
    
    public String serviceAttitude;
    public String serviceIntegral;
    public String serviceOntime;
    public String serviceQuality;
    
    public String techAliasName;
    public String techHead;
    public String techId;
    
    public String priseCount;
    public String userHeadPicUrl;
    public String userId;
    
    /**
     * Null until the constructor splits a non-empty rawUrlList into at least one piece.
     */
    public ArrayList imageUrls;
    
    public TechReviewDetail(JSONObject json) {
        super();
        this.isPraise = optString("is_praise", json);
        this.techAliasName = optString("tech_alias_name", json);
        this.techHead = optString("tech_head", json);
        this.priseCount = optString("prise_count", json);
        this.userHeadPicUrl = optString("user_head_pic_url", json);
        this.techId = optString("tech_id", json);
        this.userId = optString("user_id", json);
        this.orderId = optString("order_id", json);
        this.createTime = optString("create_time", json);
        this.rawUrlList = optString("url_list", json);
        this.commentInfo = optString("comment_info", json);
        
        this.serviceIntegral = optString("service_integral", json);
        this.serviceOntime = optString("service_ontime", json);
        this.serviceAttitude = optString("service_attitude", json);
        this.serviceQuality = optString("service_quality", json);
        
        // Both null and "" skip the split, because TextUtils.isEmpty treats them alike.
        if(!TextUtils.isEmpty(rawUrlList)) {
            String[] mUrlArray = rawUrlList.split(",");
            // "x.png" gives a single entry. "x.png,y.png," gives two, because split drops trailing
            // empty strings. "," alone gives an empty array, and imageUrls stays null.
            if(mUrlArray != null && mUrlArray.length > 0) {
                imageUrls = new ArrayList();
                for(int index=0; index < mUrlArray.length; index++) {
                    imageUrls.add(mUrlArray[index]);
                }
            }
        }
    }
    
    /**
     * The no-arg form sets nothing, so every field, imageUrls included, is null.
     */
    public TechReviewDetail() {
        super();
    }
    
    /**
     * 从JSON的对象中解析出TechReviewDetail实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechReviewDetail对象
     */
    public static TechReviewDetail parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        if(obj_json != null) {
            // A null from optJsonObject gives a null result.
            return new TechReviewDetail(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出TechReviewDetail实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechReviewDetail对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // Returns null for an absent or zero-length array. A non-empty array yields one
        // TechReviewDetail per element, in array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                TechReviewDetail entity = new TechReviewDetail(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
