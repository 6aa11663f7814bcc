/*
 * Wraps the status string of an order response. parse builds one instance from a named child
 * object of a parent JSON object, and parseList builds one per element of a named child array,
 * each through the constructor.
 */
package app.pay.model;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderStatus extends JsonModel {
	public String status = "";

	private static final long serialVersionUID = 1L;

	public OrderStatus(JSONObject jObj) {

		status = optString("status", jObj);
	}

	public static OrderStatus parse(String name, JSONObject jObj) {
		JSONObject jsonObject = optJsonObject(name, jObj);
		if (jsonObject != null) {
			return new OrderStatus(jsonObject);
		}
		return null;
	}

	public static ArrayList parseList(String name, JSONObject jObj) {
		JSONArray jsonArray = optJsonArray(name, jObj);
		// Callers get null, not an empty list, when the array is absent or has no elements.
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList list = new ArrayList();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject json = optJsonObjectAt(i, jsonArray);
				list.add(new OrderStatus(json));
			}
			return list;
		}
		return null;
	}

}
