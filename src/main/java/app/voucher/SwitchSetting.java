/*
 * Maps a switch setting received as JSON onto string fields: name, title, detail, value,
 * force-update value and URL. The static helpers pull one object or an array of objects out of a
 * parent JSON by field name. They return null when nothing usable is there.
 */
package app.voucher;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchSetting extends JsonModel
{
    private static final long serialVersionUID = 1L;
    public String switchName;           //开关代号
    public String switchTitle;          //开关说明
    public String switchDetail;         //明细说明
    public String switchValue;
    public String forceUpdateValue;
    public String switchUrl;

    /**
     * 构造方法
     */
    public SwitchSetting(JSONObject json)
    {
        // Every field is read through JsonModel.optString, so what an absent key produces depends
        // on that helper.
        this.switchName = JsonModel.optString("switch_name", json);
        this.switchTitle = JsonModel.optString("switch_title", json);
        this.switchDetail = JsonModel.optString("switch_detail", json);
        this.switchValue = JsonModel.optString("switch_value", json);
        this.forceUpdateValue = JsonModel.optString("fource_update_value", json);
        this.switchUrl = JsonModel.optString("switch_url", json);
    }
    
    /**
     * 从Json串中提取
     */
    public static SwitchSetting fromJson(String fieldName, JSONObject json)
    {
        // A null return, rather than an empty object, means the field was absent or not an object.
        // Callers must check for it.
        JSONObject objJson = JsonModel.optJsonObject(fieldName, json);
        if (objJson != null)
        {
            return new SwitchSetting(objJson);
        }
        return null;
    }
    /**
     * 从JSON串中提取数据列表
     */
    public static ArrayList listFromJson(String fieldName, JSONObject json)
    {
        JSONArray jsonArray = JsonModel.optJsonArray(fieldName, json);
        // A missing or empty array gives null, not an empty list. For example, a two-element array
        // gives a two-element list in array order.
        if (jsonArray == null || jsonArray.length() <= 0)
        {
            return null;
        }
        ArrayList tempList = new ArrayList();
        int count = jsonArray.length();
        for (int n = 0; n < count; n++)
        {
            JSONObject json1 = JsonModel.optJsonObjectAt(n, jsonArray);
            tempList.add(new SwitchSetting(json1));
        }
        
        return tempList;
    }
}
