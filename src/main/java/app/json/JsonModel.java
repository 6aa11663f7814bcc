/*
 * Shared base for the JSON models: each static helper forwards to the matching org.json opt
 * method, so a missing key yields an empty string, 0 or null instead of an exception.
 */
package app.json;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonModel implements Serializable {

	public static String optString(String key, JSONObject json) {
		return json.optString(key);
	}
	
	public static int optInt(String key, JSONObject json) {
		return json.optInt(key, 0);
	}
	
	public static JSONObject optJsonObject(String key, JSONObject json) {
		return json.optJSONObject(key);
	}
	
	public static JSONObject optJsonObjectAt(int index, JSONArray arr) {
		return arr.optJSONObject(index);
	}
	
	public static JSONArray optJsonArray(String key, JSONObject json) {
		return json.optJSONArray(key);
	}
}
