/*
 * Builds one customer review of a tech from JSON. Scalar values such as ids, ratings, user details
 * and the comment text come straight from their keys. The comma-separated url_list is then split
 * into imageUrls while the raw string stays in urlList. parseObject and parseList apply the JSON
 * constructor to a nested object or to each array element, and the no-arg constructor leaves the
 * field defaults in place.
 */
package app.shop;

import app.json.JsonModel;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields initialised to "" keep that value in the no-arg form, and the rest start null. commentCount
 * is never read from JSON, so it stays "" unless set directly.
 */
public class TechReview extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String isPraise = "";
    public String orderId = "";
    public String praiseCount;
    public String commentCount = "";
    public String serviceAttitude;
    public String serviceIntegral;
    public String serviceOntime;
    public String serviceQuality;
    public String techId = "";
    public String userId = "";
    
    public String commentInfo;
    public String mobile;
    public String createTime;
    public String userHead;
    public String userName;
    public String urlList;
    
    /**
     * Null until the constructor finds a non-empty urlList that splits into at least one piece;
     * the no-arg form never sets it.
     */
    public ArrayList imageUrls;
    
    public TechReview(JSONObject json) {
        super();
        this.techId = optString("tech_id", json);
        this.isPraise = optString("is_praise", json);
        this.orderId = optString("order_id", json);
        this.userId = optString("user_id", json);
        this.serviceIntegral = optString("service_integral", json);
        this.mobile = optString("mobile", json);
        this.userName = optString("user_name", json);
        this.userHead = optString("user_head", json);
        this.createTime = optString("create_time", json);
        this.commentInfo = optString("comment_info", json);
        this.urlList = optString("url_list", json);
        this.praiseCount = optString("price_count", json);
        this.serviceQuality = optString("service_quality", json);
        this.serviceAttitude = optString("service_attitude", json);
        this.serviceOntime = optString("service_ontime", json);
        
        // The split runs after all keys are read because it depends on urlList, which is assigned
        // just above. A null or "" urlList skips it.
        if(!TextUtils.isEmpty(urlList)) {
            String[] mUrlArray = urlList.split(",");
            // For example, "a.jpg,b.jpg" gives two entries in that order. A string of only commas
            // such as ",," splits into zero pieces, so the length check leaves imageUrls null.
            if(mUrlArray != null && mUrlArray.length > 0) {
                imageUrls = new ArrayList();
                for(int index=0; index < mUrlArray.length; index++) {
                    imageUrls.add(mUrlArray[index]);
                }
            }
        }
    }
    
    public TechReview() {
        super();
    }
    
    /**
     * 从JSON的对象中解析出TechReview实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechReview对象
     */
    public static TechReview parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // Returns null when optJsonObject has nothing under key.
        if(obj_json != null) {
            return new TechReview(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出TechReview实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return TechReview对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // A missing or empty array makes parseList return null. Otherwise there is one TechReview
        // per element, in order, each with its own imageUrls.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                TechReview entity = new TechReview(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
