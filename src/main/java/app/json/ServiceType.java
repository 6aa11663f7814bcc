/*
 * Parses one service type, an id and a name, plus the technicians listed under it, from JSON.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceType extends JsonModel {

	private static final long serialVersionUID = 1L;

	public String serviceTypeId;
	public String serviceTypeName;
	/**
	 * Raw ArrayList of Technician built from tech_info_list, or null if that array is missing or
	 * empty; nothing here copies this type's id or name into the technicians.
	 */
	public ArrayList techInfoList;

	public ServiceType(JSONObject json) {
		serviceTypeId = optString("service_type_id", json);
		serviceTypeName = optString("service_type_name", json);
		techInfoList = Technician.listFromJson("tech_info_list", json);
	}

	public static ServiceType fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new ServiceType(obj) : null;
	}

	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if (arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				ServiceType obj = new ServiceType(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
