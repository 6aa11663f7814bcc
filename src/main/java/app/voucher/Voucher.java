/*
 * Maps one coupon record from JSON onto string fields: ids, name, flag and its description,
 * project name, validity times, source and face value. The static helpers extract a single Voucher
 * or a list of them from a named field of a parent JSON. They return null when the field is absent
 * or empty.
 */
package app.voucher;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券
 *
 */
public class Voucher extends JsonModel
{
    private static final long serialVersionUID = 1L;
    
    public String voucherId;                 //优惠券id
    public String flagDescription;
    public String ticketName;                //优惠券名称
    public String enveloperId;               //红包id
    public String flag;
    public String serviceProjectName;        //项目名字
    public String endTime;                   //结束时间
    public String beginTime;                 //开始时间
    public String ticketSource;              //优惠券来源
    public String faceValue;                 //面值
    public String ticketId;

    /**
     * 构造方法
     */
    public Voucher(JSONObject json)
    {
        // The JSON key "id" fills voucherId, while the separate key "ticketId" fills ticketId
        // below. These are two distinct fields, and swapping the keys changes which value each
        // holds.
        this.voucherId = JsonModel.optString("id", json);
        this.flagDescription = JsonModel.optString("flagdesc", json);
        this.ticketName = JsonModel.optString("name", json);
        this.enveloperId = JsonModel.optString("red_enveloper_id", json);
        this.flag = JsonModel.optString("flag", json);
        this.serviceProjectName = JsonModel.optString("service_project_name", json);
        // The begin and end times are kept as the raw strings from the JSON. No parsing or
        // validation happens here.
        this.endTime = JsonModel.optString("end_time", json);
        this.beginTime = JsonModel.optString("begin_time", json);
        this.ticketSource = JsonModel.optString("ticket_source", json);
        this.faceValue = JsonModel.optString("face_value", json);
        this.ticketId = JsonModel.optString("ticketId", json);
    }
    
    /**
     * 从Json串中提取
     */
    public static Voucher fromJson(String fieldName, JSONObject json)
    {
        // This returns null when the named field is missing or not an object, so callers must
        // null-check before using the result.
        JSONObject objJson = JsonModel.optJsonObject(fieldName, json);
        if (objJson != null)
        {
            return new Voucher(objJson);
        }
        return null;
    }
    /**
     * 从JSON串中提取数据列表
     */
    public static ArrayList listFromJson(String fieldName, JSONObject json)
    {
        JSONArray jsonArray = JsonModel.optJsonArray(fieldName, json);
        // Both a missing array and a zero-length array return null rather than an empty list, so
        // callers need a null check before iterating.
        if (jsonArray == null || jsonArray.length() <= 0)
        {
            return null;
        }
        ArrayList tempList = new ArrayList();
        int count = jsonArray.length();
        // Each array element becomes one Voucher, kept in array order. For example, elements [a,
        // b] give [Voucher(a), Voucher(b)].
        for (int n = 0; n < count; n++)
        {
            JSONObject json1 = JsonModel.optJsonObjectAt(n, jsonArray);
            tempList.add(new Voucher(json1));
        }
        
        return tempList;
    }
}
