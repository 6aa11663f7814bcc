/*
 * Parses one technician listing from JSON into string fields, largely the same keys Shop reads,
 * without the coordinate, quality, contact or nested project fields Shop also reads. ServiceType
 * builds its techInfoList through listFromJson here.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Technician extends JsonModel {

	public static final String VALUE_ONE = "1";
	public static final String VALUE_TWO = "2";

	private static final long serialVersionUID = 1L;

	public String address;
	public String jobPosition;
	public String avgMoney;
	public String cityName;
	public String distance;
	public String headPortraitUrl;
	public String integral;
	public String aliasName;
	public String serviceType;
	public String successOrders;
	public String techId;
	public String productNums;
	public String shopName;
	public String shopAddress;
	public String oldAvgPrice;
	/**
	 * Filled from extend_1000_1 and extend_1003_1 as read; both are empty strings when the keys
	 * are absent.
	 */
	public String extend1000;
	public String extend1003;

	/**
	 * serviceTypeId and serviceTypeName start empty and are never read from JSON.
	 */
	public String serviceTypeId = "";

	public String serviceTypeName = "";

	/**
	 * Every read is independent, so an object missing some keys still builds; the json argument
	 * itself must be non-null.
	 */
	public Technician(JSONObject json) {
		address = optString("address", json);
		jobPosition = optString("job_position", json);
		// avgmoney and successorders are read without underscores, matching the keys Shop uses.
		avgMoney = optString("avgmoney", json);
		cityName = optString("city_name", json);
		distance = optString("distance", json);
		headPortraitUrl = optString("head_portrait_url", json);
		integral = optString("integral", json);
		aliasName = optString("alias_name", json);
		serviceType = optString("service_type", json);
		successOrders = optString("successorders", json);
		techId = optString("tech_id", json);
		productNums = optString("product_nums", json);
		shopName = optString("shop_name", json);
		shopAddress = optString("shop_address", json);
		oldAvgPrice = optString("old_avg_price", json);
		extend1000 = optString("extend_1000_1", json);
		extend1003 = optString("extend_1003_1", json);
	}

	public static Technician fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new Technician(obj) : null;
	}

	/**
	 * Returns null for an absent or empty array; each element must be a JSON object, since a
	 * non-object reaches the constructor as null.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if (arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				Technician obj = new Technician(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
