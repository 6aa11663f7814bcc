/*
 * Builds an order object from JSON by copying the body, subject, notify_url and amount keys into
 * public string fields through the JsonModel helpers. parse and parseList first pull a named child
 * object or array out of a parent object, then run the constructor on each object found.
 */
package app.pay.model;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlipayOrder extends JsonModel {
	public String notifyUrl = "";
	public String amount = "";
	public String subject = "";
	public String body = "";
	public String extra  = "";

	private static final long serialVersionUID = 1L;

	public AlipayOrder(JSONObject jObj) {

		body = optString("body", jObj);
		subject = optString("subject", jObj);
		notifyUrl = optString("notify_url", jObj);
		// amount is read as an integer and stored as its decimal text, so 1500 becomes "1500".
		amount = "" + optInt("amount", jObj);
	}

	public static AlipayOrder parse(String name, JSONObject jObj) {
		JSONObject jsonObject = optJsonObject(name, jObj);
		if (jsonObject != null) {
			return new AlipayOrder(jsonObject);
		}
		return null;
	}

	public static ArrayList parseList(String name, JSONObject jObj) {
		JSONArray jsonArray = optJsonArray(name, jObj);
		// A missing or empty array yields null rather than an empty list.
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList list = new ArrayList();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject json = optJsonObjectAt(i, jsonArray);
				list.add(new AlipayOrder(json));
			}
			return list;
		}
		return null;
	}

}
