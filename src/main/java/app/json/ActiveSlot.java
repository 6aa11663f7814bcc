/*
 * Maps one JSON object of snake_case string fields onto public String fields, with static helpers
 * that read a single nested object or an array of objects under a key of a parent object. Every
 * field is read with optString, so a missing key leaves an empty string rather than null.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveSlot extends JsonModel {

	private static final long serialVersionUID = 1L;

	public String shopId;
	public String serviceTypeId;
	public String serviceProjectId;
	public String serviceProductId;
	public String activeDay;
	public String timeHourBegin;
	public String timeHourEnd;
	public String activePrice;
	public String businessPlanId;

	/**
	 * Reads each key straight from the given object, so the object itself must be non-null; absent
	 * keys simply give empty strings.
	 */
	public ActiveSlot(JSONObject json) {
		activePrice = optString("active_price", json);
		timeHourEnd = optString("time_hour_end", json);
		timeHourBegin = optString("time_hour_begin", json);
		serviceProductId = optString("service_product_id", json);
		serviceProjectId = optString("service_project_id", json);
		serviceTypeId = optString("service_type_id", json);
		shopId = optString("shop_id", json);
		businessPlanId = optString("business_plan_id", json);
		activeDay = optString("active_day", json);
	}

	public static ActiveSlot fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new ActiveSlot(obj) : null;
	}

	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if(arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				ActiveSlot obj = new ActiveSlot(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
