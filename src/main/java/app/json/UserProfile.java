/*
 * Parses the user record from JSON, including a token string and an embedded list of Address
 * entries.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile extends JsonModel {
	
	private static final long serialVersionUID = 1L;
	
	public String userId;
	public String token;
	public String mobile;
	public String weixin;
	public String createTime;
	public String headPortraitUrl;
	public ArrayList addressList;
	
	public UserProfile(JSONObject json) {
		createTime = optString("create_time", json);
		mobile = optString("mobile", json);
		userId = optString("user_id", json);
		headPortraitUrl = optString("head_portrait_url", json);
		weixin = optString("weixin", json);
		token = optString("token", json);
		// The key is read exactly as spelled; Address.listFromJson returns null for a missing or
		// empty array.
		addressList = Address.listFromJson("user_addree_list", json);
		// Replaces null with an empty list so addressList is never null after this constructor,
		// unlike the other models' lists.
		if(addressList == null) {
			addressList = new ArrayList();
		}
	}
	
	public static UserProfile fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new UserProfile(obj) : null;
	}
	
	/**
	 * Returns null, not an empty list, for an absent or empty array.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if(arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				UserProfile obj = new UserProfile(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
