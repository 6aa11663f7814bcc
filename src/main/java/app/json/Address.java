/*
 * Holds one address entry read from JSON, built field by field with optString; UserProfile builds
 * its address list through listFromJson here.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Address extends JsonModel {

	private static final long serialVersionUID = 1L;

	public String address;
	public String contactName;
	public String contactMobile;
	public String cityId;
	public String userId;
	public String userServiceId;
	public String defaultFlag;

	public Address(JSONObject json) {
		address = optString("address", json);
		cityId = optString("city_id", json);
		contactMobile = optString("contact_mobile", json);
		contactName = optString("contact_name", json);
		userId = optString("user_id", json);
		userServiceId = optString("user_service_id", json);
		// The key is read exactly as spelled, so the server field must carry this name for
		// defaultFlag to be filled; otherwise it is an empty string.
		defaultFlag = optString("is_defalut_flag", json);
	}

	public static Address fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new Address(obj) : null;
	}

	/**
	 * Returns null, not an empty list, when the key is missing, is not an array, or holds an empty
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
				Address obj = new Address(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
