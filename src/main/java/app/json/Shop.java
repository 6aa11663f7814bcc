/*
 * Parses one shop entry from JSON, with location, contact, price, scoring and count fields all
 * kept as strings, and builds its nested ServiceProject list, which in turn builds ServiceProduct
 * lists. The no-argument constructor leaves every field null, including serviceProjectList.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Shop extends JsonModel {

	public static final String VALUE_ONE = "1";
	public static final String VALUE_TWO = "2";

	private static final long serialVersionUID = 1L;

	/**
	 * Coordinates are raw strings; convert with care, since a missing key yields an empty string
	 * that numeric parsing rejects.
	 */
	public String latitude;
	public String longitude;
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
	public String serviceQuality;
	public String serviceAttitude;
	public String serviceOntime;
	public String mobile;
	public String commentNumber;

	public ArrayList serviceProjectList;

	public Shop() {
		super();
	}

	public Shop(JSONObject json) {
		latitude = optString("latitude", json);
		longitude = optString("longitude", json);
		address = optString("address", json);
		jobPosition = optString("job_position", json);
		// Keys are read exactly as the server spells them; avgmoney and successorders carry no
		// underscore, unlike their neighbours.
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
		serviceQuality = optString("service_quality", json);
		serviceAttitude = optString("service_attitude", json);
		serviceOntime = optString("service_ontime", json);
		mobile = optString("mobile", json);
		commentNumber = optString("comment_number", json);

		// The nested list is read last; it stays null when service_project_list is missing or
		// empty.
		serviceProjectList = ServiceProject
				.listFromJson("service_project_list", json);
	}

	public static Shop fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new Shop(obj) : null;
	}

	/**
	 * Null for an absent or empty array, else one Shop per element in array order.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if (arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				Shop obj = new Shop(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
