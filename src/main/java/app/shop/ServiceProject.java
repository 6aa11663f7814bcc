/*
 * Describes one service item offered by a tech: its ids, its name, a price string and the work
 * hours it needs. All values except the hours are read as strings. parseObject and parseList build
 * instances from a nested object or an array under a key.
 */
package app.shop;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceProject extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String techId;
    public String serviceProjectId;
    public String serviceProjectName;
    /**
     * Kept as the raw string from pre_money; no numeric conversion happens here.
     */
    public String preMoney;
    public int needWorkHour;
    
    public ServiceProject(JSONObject json) {
        super();
        this.techId = optString("tech_id", json);
        this.serviceProjectId = optString("service_project_id", json);
        this.serviceProjectName = optString("service_project_name", json);
        this.preMoney = optString("pre_money", json);
        // needWorkHour is the class's only numeric field and is filled through optInt instead of
        // optString.
        this.needWorkHour = optInt("need_work_hour", json);
    }
    
    /**
     * 从JSON的对象中解析出ServiceProject实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ServiceProject对象
     */
    public static ServiceProject parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        if(obj_json != null) {
            // parseObject returns null when no object is found under key.
            return new ServiceProject(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出ServiceProject实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return ServiceProject对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // Returns null for a missing or empty array. Each element of a non-empty array becomes one
        // ServiceProject, in order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                ServiceProject entity = new ServiceProject(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
