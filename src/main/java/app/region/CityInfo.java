/*
 * Holds a city's id, name, code, alias, coordinates and a selected flag, but only city_id and
 * city_name are read from JSON. An instance comes from the JSON constructor, from parseObject for
 * a nested object, from parseList for an array, or from loadDefault, which reads the asset
 * def_city.txt through readAll and parses it as one JSON object. copyFrom and setLocation move the
 * text fields and coordinates from another instance onto this one, and the receiver keeps its own
 * selected flag.
 */
package app.region;

import app.json.JsonModel;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String cityId = "";
    public String cityName = "";
    public String cityCode = "";
    public String cityAlias = "";
    public String latitude = "";
    public String longitude = "";
    /**
     * Neither copyFrom nor the JSON constructor sets this flag, so it is false on every new
     * instance until code assigns it.
     */
    public boolean selected = false;
    
    public CityInfo() {
        super();
    }
    
    public CityInfo(JSONObject json) {
        super();
        // Only these two keys are read here; cityCode, cityAlias, latitude and longitude keep
        // their "" defaults until copyFrom or direct assignment changes them.
        this.cityId = optString("city_id", json);
        this.cityName = optString("city_name", json);
    }
    
    /**
     * Copies the text fields but not selected, so the target keeps its own selection flag. A
     * null info throws NullPointerException.
     */
    public void copyFrom(CityInfo info) {
        cityId = info.cityId;
        cityName = info.cityName;
        cityCode = info.cityCode;
        cityAlias = info.cityAlias;
        latitude = info.latitude;
        longitude = info.longitude;
    }

    /** Takes the city and the coordinates of a located city. */
    public void setLocation(CityInfo info) {
        // Delegates entirely to copyFrom, so both methods behave the same, including leaving
        // selected untouched.
        copyFrom(info);
    }
    
    /**
     * 从JSON的对象中解析出CityInfo实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return CityInfo对象
     */
    public static CityInfo parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // A null from optJsonObject makes the caller receive null instead of a CityInfo with
        // default fields.
        if(obj_json != null) {
            return new CityInfo(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出CityInfo实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return CityInfo对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // Both a missing array and an empty array return null rather than an empty list. Otherwise
        // each element becomes one CityInfo, in array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList cityList = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                CityInfo entity = new CityInfo(obj_json);
                cityList.add(entity);
            }
            return cityList;
        }
        return null;
    }
    
    public static CityInfo loadDefault(Context context) {
        // Returned as null when the asset text cannot be parsed as a JSON object, because the
        // JSONException is swallowed before the assignment.
        CityInfo areaInfo = null;
        InputStream is = null;
        try {
          is = context.getAssets().open("def_city.txt");
        } catch (IOException e) {
          e.printStackTrace();
        }
        String json = readAll(is);
        JSONObject obj_json = null;
        try {
           obj_json = new JSONObject(json);
           areaInfo = new CityInfo(obj_json);
        } catch (JSONException e) {
        }
        return areaInfo;
      }
    
      private static String readAll(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int size = -1;
        try {
          // The buffer is refilled until read reports -1. Only size bytes of each pass are copied,
          // so a short last chunk, such as 200 bytes, adds no stale data left from earlier reads.
          while ((size = is.read(buffer)) != -1) {
            baos.write(buffer, 0, size);
          }
          baos.close();
          is.close();
        } catch (IOException e) {
        }
        return baos.toString();
      }
}
