/*
 * Maps one operation entry from JSON onto eight string fields: rest and operation serials, a
 * remark, an order id, a state, a percentage, a job hour and a tech id. parseObject builds one
 * record from a nested object under a key, and parseList builds one record per element of an array
 * under a key.
 */
package app.shop;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperationRecord extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String restSrl;
    public String remark;
    public String orderId;
    public String state;
    /**
     * need_percentage and job_hour are stored as the strings sent, so callers that need numbers
     * must parse them.
     */
    public String needPercentage;
    public String jobHour;
    public String techId;
    public String operationSrl;
    
    /**
     * None of the fields has an initial value, so this form leaves all eight null.
     */
    public OperationRecord() {
        super();
    }
    
    public OperationRecord(JSONObject json) {
        super();
        this.restSrl = optString("rest_srl", json);
        this.remark = optString("remark", json);
        this.orderId = optString("order_id", json);
        this.state = optString("state", json);
        this.needPercentage = optString("need_percentage", json);
        this.jobHour = optString("job_hour", json);
        this.techId = optString("tech_id", json);
        this.operationSrl = optString("operation_srl", json);
    }
    
    /**
     * 从JSON的对象中解析出OperationRecord实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return OperationRecord对象
     */
    public static OperationRecord parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // A null from optJsonObject makes parseObject return null.
        if(obj_json != null) {
            return new OperationRecord(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出OperationRecord实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return OperationRecord对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // parseList returns null for a missing or zero-length array. Otherwise each element
        // becomes one OperationRecord, keeping array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList list = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                OperationRecord entity = new OperationRecord(obj_json);
                list.add(entity);
            }
            return list;
        }
        return null;
    }
}
