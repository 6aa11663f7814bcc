/*
 * Reads one time range and price from JSON and derives layout values for it: a horizontal offset
 * and width in units, a morning flag and an HH:00-HH:00 label.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeSlot extends JsonModel {

	private static final long serialVersionUID = 1L;

	public String timeHourBegin;
	public String timeHourEnd;
	public String activePrice;
	public String shopId;
	public String businessPlanId;

	/**
	 * Derived fields; they keep these defaults when either hour fails to parse.
	 */
	public int leftOffset = 0;
	public int width = 0;
	public boolean isMorning = true;
	public String label = "";

	public TimeSlot(JSONObject json) {
		timeHourBegin = optString("time_hour_begin", json);
		timeHourEnd = optString("time_hour_end", json);
		activePrice = optString("active_price", json);

		shopId = optString("shop_id", json);
		businessPlanId = optString("business_plan_id", json);

		try {
			int beginInt = Integer.parseInt(timeHourBegin);
			int endInt = Integer.parseInt(timeHourEnd);
			// offsets count from hour 3, 30 units per hour
			int px = 30;
			// Example: begin 9, end 11 gives leftOffset 180 and width 60; an hour below 3 gives a
			// negative offset.
			leftOffset = ((beginInt - 3) * px);
			width = ((endInt - beginInt) * px);
			isMorning = beginInt < 12 ? true : false;

			StringBuffer sb = new StringBuffer();
			// Pads single-digit hours, so 9 and 14 become the label 09:00-14:00.
			if (beginInt < 10)
				sb.append("0");
			sb.append(beginInt).append(":00").append("-");
			if (endInt < 10)
				sb.append("0");
			sb.append(endInt).append(":00");

			label = sb.toString();
		} catch (Exception e) {
			leftOffset = 0;
			width = 0;
		}
	}

	public static TimeSlot fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new TimeSlot(obj) : null;
	}

	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if(arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				TimeSlot obj = new TimeSlot(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
