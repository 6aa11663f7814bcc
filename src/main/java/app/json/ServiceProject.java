/*
 * Reads one service project and its nested products from JSON, forming the middle level of the
 * Shop to ServiceProject to ServiceProduct tree that Shop's constructor builds.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceProject extends JsonModel {

	private static final long serialVersionUID = 1L;

	public String serviceTypeId;
	public String serviceProjectId;
	public String serviceProjectName;
	public String serviceWorkHours;
	public String preServiceTimeMode;
	/**
	 * Raw ArrayList of ServiceProduct; null when service_product_list is missing or empty, so
	 * check before iterating.
	 */
	public ArrayList serviceProductList;

	public ServiceProject(JSONObject json) {
		serviceTypeId = optString("service_type_id", json);
		serviceWorkHours = optString("service_work_hours", json);
		preServiceTimeMode = optString("pre_service_time_mode", json);
		serviceProjectId = optString("service_project_id", json);
		serviceProjectName = optString("service_project_name", json);
		serviceProductList = ServiceProduct.listFromJson("service_product_list", json);
	}

	public static ServiceProject fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new ServiceProject(obj) : null;
	}

	/**
	 * Like the other list helpers, returns null rather than an empty list for an absent or empty
	 * array.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if (arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				ServiceProject obj = new ServiceProject(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
