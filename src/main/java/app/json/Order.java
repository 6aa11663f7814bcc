/*
 * Builds one order from JSON: plain string fields through optString, plus a ShareInfo object and a
 * list of Voucher entries parsed by those types' own helpers. The no-argument constructor leaves
 * every field null, for callers that fill an order by hand.
 */
package app.json;

import java.util.ArrayList;

import app.share.ShareInfo;
import app.voucher.Voucher;
import org.json.JSONArray;
import org.json.JSONObject;

public class Order extends JsonModel {
	
	public ShareInfo shareInfo;
	/**
	 * Raw ArrayList of Voucher objects read from the ticketMapList key; null when that key is
	 * missing or the array is empty.
	 */
	public ArrayList ticketList;
	public String orderId;
	public String userId;
	public String mobile;
	public String address;
	public String cityId;
	public String preServiceTime;
	public String techAliasName;
	public String serviceTypeId;
	public String serviceTypeName;
	public String serviceProjectId;
	public String serviceProjectName;
	public String serviceProductId;
	public String serviceProductName;
	public String serviceProductPrice;
	public String serviceRealMoney;
	/**
	 * payState and orderState stay as raw strings; nothing here maps them to numbers or enums.
	 */
	public String payState;
	public String orderState;
	public String commentFlag;
	public String remark;
	public String techId;
	public String shopAddress;
	public String createTime;

	public Order() {
		super();
	}
	
	public Order(JSONObject json) {
		// Nested objects are read first; unlike the snake_case keys below, these two keys are
		// camelCase and must match the server exactly.
		shareInfo = ShareInfo.parseObject("shareInfo", json);
		ticketList = Voucher.listFromJson("ticketMapList", json);
		commentFlag = optString("comment_flag", json);
		orderState = optString("order_state", json);
		orderId = optString("order_id", json);
		userId = optString("user_id", json);
		mobile = optString("mobile", json);
		shopAddress = optString("shop_address", json);
		cityId = optString("city_id", json);
		preServiceTime = optString("pre_service_time", json);
		techAliasName = optString("tech_alias_name", json);
		serviceTypeId = optString("service_type_id", json);
		serviceTypeName = optString("service_type_name", json);
		serviceProjectId = optString("service_project_id", json);
		serviceProjectName = optString("service_project_name", json);
		serviceProductId = optString("service_product_id", json);
		serviceProductName = optString("service_product_name", json);
		serviceProductPrice = optString("service_product_price", json);
		serviceRealMoney = optString("service_real_money", json);
		address = optString("address", json);
		techId = optString("tech_id", json);
		payState = optString("pay_state", json);
		remark = optString("remark", json);
		createTime = optString("create_time", json);
	}
	
	public static Order fromJson(String key, JSONObject json) {
		JSONObject obj = optJsonObject(key, json);
		return obj != null ? new Order(obj) : null;
	}
	
	/**
	 * Returns null rather than an empty list for an absent or empty array, and keeps array order.
	 */
	public static ArrayList listFromJson(String key, JSONObject json) {
		JSONArray arr = optJsonArray(key, json);
		if(arr != null && arr.length() > 0) {
			ArrayList list = new ArrayList();
			int len = arr.length();
			JSONObject temp;
			for (int i = 0; i < len; i++) {
				temp = optJsonObjectAt(i, arr);
				Order obj = new Order(temp);
				list.add(obj);
			}
			return list;
		}
		return null;
	}
}
