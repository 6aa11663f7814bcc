/*
 * Parses one banner entry, an id with title, description and two URL strings, from JSON, plus
 * helpers that pull one entry or a list of entries from a parent object under a given key.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banner extends JsonModel {
	
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String title;
	public String viewUrl;
	public String jumpUrl;
	public String descInfo;
	
	public Banner(JSONObject json) {
		id = optString("id", json);
		viewUrl = optString("view_url", json);
		jumpUrl = optString("jump_url", json);
		title = optString("title", json);
		descInfo = optString("desc_info", json);
	}
	
	public static Banner fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new Banner(obj) : null;
	}
	
	/**
	 * Gives null for a missing or empty array, so callers must check before iterating; otherwise
	 * one Banner per element, in array order.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if(arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				Banner obj = new Banner(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
