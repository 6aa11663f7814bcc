/*
 * Parses one service product's identifiers, text, prices and image URLs from JSON as strings;
 * ServiceProject calls listFromJson here to fill its nested product list.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceProduct extends JsonModel {

	private static final long serialVersionUID = 1L;

	public String serviceTypeId;
	public String serviceProjectId;
	public String serviceProductId;
	public String serviceProjectName;
	public String serviceProductName;
	public String serviceProductDesc;
	/**
	 * Prices stay as the server's strings; no numeric parsing or validation happens here, so an
	 * absent price is an empty string.
	 */
	public String serviceProductPrice;
	public String serviceWorkHours;
	public String serviceKeepDays;
	public String serviceProductUrlBig;
	public String serviceProductUrlMin;
	public String preServiceTimeMode;
	public String oldProductPrice;

	/**
	 * Each key is read independently, so a partial object still builds, with empty strings for any
	 * missing fields.
	 */
	public ServiceProduct(JSONObject json) {
		serviceTypeId = optString("service_type_id", json);
		serviceProjectId = optString("service_project_id", json);
		serviceProjectName = optString("service_project_name", json);
		serviceProductId = optString("service_product_id", json);
		serviceProductName = optString("service_product_name", json);
		serviceProductDesc = optString("service_product_desc", json);
		serviceProductPrice = optString("service_product_price", json);
		serviceWorkHours = optString("service_work_hours", json);
		serviceKeepDays = optString("service_keep_days", json);
		serviceProductUrlBig = optString("service_product_url_big", json);
		serviceProductUrlMin = optString("service_product_url_min", json);
		preServiceTimeMode = optString("pre_service_time_mode", json);
		oldProductPrice = optString("old_product_price", json);
	}

	public static ServiceProduct fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new ServiceProduct(obj) : null;
	}

	/**
	 * Null for an absent or empty array; each element must be a JSON object, since a non-object
	 * element reaches the constructor as null.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if (arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				ServiceProduct obj = new ServiceProduct(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
