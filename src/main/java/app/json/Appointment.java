/*
 * Flattens one bookable service offer from JSON into string fields, and parses a nested list of
 * TimeSlot entries for its active hours. Besides copying the raw fields, the JSON constructor
 * derives activeDateText, a month-and-day label, from active_time_day through DateFormatter. The
 * no-argument constructor leaves every string field at its empty default and activeTimeList null,
 * for code that fills the object by hand.
 */
package app.json;

import android.text.TextUtils;

import java.util.ArrayList;

import app.util.DateFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class Appointment extends JsonModel {

	public String serviceKeepDays = "";
	public String preServiceTimeMode = "";
	public String serviceProjectName = "";
	public String serviceWorkHours = "";
	public String serviceProductDesc = "";
	public String activePrice = "";
	/**
	 * Raw ArrayList of TimeSlot objects; null when the source key is missing or its array is
	 * empty.
	 */
	public ArrayList activeTimeList;
	public String serviceType = "";
	public String serviceRealMoney = "";
	public String headPortraitUrl = "";
	public String address = "";
	public String distance = "";
	public String integral = "";
	public String serviceProjectId = "";
	public String aliasName = "";
	public String serviceProductUrlMin = "";
	public String serviceProductUrlBig = "";
	public String serviceTypeId = "";
	public String serviceProductName = "";
	public String serviceProductId = "";
	public String activeTimeDay = "";
	public String serviceProductPrice = "";
	public String oldProductPrice = "";
	public String jobPosition = "";
	public String techId = "";
	public String shopName = "";
	public String shopId = "";

	/**
	 * Derived rather than read from JSON; stays empty unless active_time_day yields a
	 * three-element date array.
	 */
	public String activeDateText = "";

	public Appointment() {
	}

	public Appointment(JSONObject json) {
		serviceKeepDays = optString("service_keep_days", json);
		preServiceTimeMode = optString("pre_service_time_mode", json);
		serviceProjectName = optString("service_project_name", json);
		serviceWorkHours = optString("service_work_hours", json);
		serviceProductDesc = optString("service_product_desc", json);
		activePrice = optString("active_price", json);
		// The key is read exactly as spelled here; TimeSlot also computes each slot's layout
		// offsets and label as it is built.
		activeTimeList = TimeSlot.listFromJson("ative_time_list", json);
		serviceType = optString("service_type", json);
		serviceRealMoney = optString("service_real_money", json);
		headPortraitUrl = optString("head_portrait_url", json);
		address = optString("address", json);
		distance = optString("distance", json);
		integral = optString("integral", json);
		serviceProjectId = optString("service_project_id", json);
		aliasName = optString("alias_name", json);
		serviceProductUrlMin = optString("service_product_url_min", json);
		serviceProductUrlBig = optString("service_product_url_big", json);
		serviceTypeId = optString("service_type_id", json);
		serviceProductName = optString("service_product_name", json);
		serviceProductId = optString("service_product_id", json);
		activeTimeDay = optString("active_time_day", json);
		serviceProductPrice = optString("service_product_price", json);
		oldProductPrice = optString("old_product_price", json);
		jobPosition = optString("job_position", json);
		techId = optString("tech_id", json);
		shopName = optString("shop_name", json);
		shopId = optString("shop_id", json);

		// An empty day skips parsing entirely, and a null result or an array of any other length
		// also leaves activeDateText at its empty initializer.
		if (!TextUtils.isEmpty(activeTimeDay)) {
            int[] dateArray = DateFormatter.parseDateStr(activeTimeDay);
			if (dateArray != null && dateArray.length == 3) {
				// Index 1 is shown plus one and index 2 as is, each followed by its Chinese unit;
				// an array {y, 4, 9} gives 5月9日.
				activeDateText = new StringBuilder()
						.append(dateArray[1] + 1).append("月")
						.append(dateArray[2]).append("日").toString();
			}
		}

	}

	public static Appointment fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new Appointment(obj) : null;
	}

	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if (arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				Appointment obj = new Appointment(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
