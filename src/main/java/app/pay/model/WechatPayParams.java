/*
 * Holds the WeChat payment fields returned by the server as strings, which the constructor copies
 * out of a JSON object. parse and parseList find a named child object or array in a parent and
 * build one instance per object found.
 */
package app.pay.model;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WechatPayParams extends JsonModel {
	public String appId = "";
	public String partnerId = "";
	public String prepayId = "";
	public String packageName = "";
	public String nonceStr = "";
	public String timestamp = "";
	public String sign = "";

	private static final long serialVersionUID = 1L;

	/**
	 * Each field reads the lowercase server key of the same meaning; the package key lands in
	 * packageName because package is a reserved word in Java.
	 */
	public WechatPayParams(JSONObject jObj) {

		appId = optString("appid", jObj);
		partnerId = optString("partnerid", jObj);
		prepayId = optString("prepayid", jObj);
		packageName = optString("package", jObj);
		nonceStr = optString("noncestr", jObj);
		timestamp = optString("timestamp", jObj);
		sign = optString("sign", jObj);
	}

	public static WechatPayParams parse(String name, JSONObject jObj) {
		JSONObject jsonObject = optJsonObject(name, jObj);
		if (jsonObject != null) {
			return new WechatPayParams(jsonObject);
		}
		return null;
	}

	public static ArrayList parseList(String name, JSONObject jObj) {
		JSONArray jsonArray = optJsonArray(name, jObj);
		// Returns null for an absent or empty array.
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList list = new ArrayList();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject json = optJsonObjectAt(i, jsonArray);
				list.add(new WechatPayParams(json));
			}
			return list;
		}
		return null;
	}

}
