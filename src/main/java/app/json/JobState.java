/*
 * Reads one hour-and-state pair from JSON as two raw strings, with helpers that parse one object
 * or a whole array of them found under a key of a parent object.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobState extends JsonModel {

	public static final String VALUE_ONE = "1";
	public static final String VALUE_TWO = "2";

	private static final long serialVersionUID = 1L;

	public String jobHour;
	public String state;

	public JobState(JSONObject json) {
		jobHour = optString("job_hour", json);
		state = optString("state", json);
	}

	public static JobState fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new JobState(obj) : null;
	}

	/**
	 * An absent or empty array gives null; otherwise one JobState per element, in array order.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if (arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				JobState obj = new JobState(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
