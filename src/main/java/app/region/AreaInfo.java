/*
 * Holds an area id and name taken from the keys "areaid" and "areaname". An instance can be built
 * from a JSONObject directly, from a nested object through parseObject, from each element of an
 * array through parseList, or from the bundled asset def_city.txt through loadDefault. loadDefault
 * opens that asset, readAll drains it into one string, and the string is parsed as a single JSON
 * object whose fields fill a new AreaInfo.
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

public class AreaInfo extends JsonModel {
    
    private static final long serialVersionUID = 1L;
    public String areaId = "";
    public String areaName = "";
    
    public AreaInfo() {
        super();
    }
    
    public AreaInfo(JSONObject json) {
        super();
        this.areaId = optString("areaid", json);
        this.areaName = optString("areaname", json);
    }
    
    /**
     * 从JSON的对象中解析出AreaInfo实体对象
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return AreaInfo对象
     */
    public static AreaInfo parseObject(String key, JSONObject json) {
        JSONObject obj_json = optJsonObject(key, json);
        // parseObject returns null when no object comes back for key, so callers get null rather
        // than an AreaInfo with default fields.
        if(obj_json != null) {
            return new AreaInfo(obj_json);
        }
        return null;
    }
    
    /**
     * 从JSON数组中解析出AreaInfo实体对象列表
     * @param key JSONObject中包含的key
     * @param json JSONObject
     * @return AreaInfo对象列表
     */
    public static ArrayList parseList(String key, JSONObject json) {
        JSONArray array_json = optJsonArray(key, json);
        // A missing array and an empty array both give null, not an empty list, so callers must
        // test for null before iterating. A two-element array gives a list of two AreaInfo in
        // array order.
        if(array_json != null && array_json.length() > 0) {
            ArrayList areaList = new ArrayList();
            int len = array_json.length();
            for (int i=0; i < len; i++) {
                JSONObject obj_json = optJsonObjectAt(i, array_json);
                AreaInfo entity = new AreaInfo(obj_json);
                areaList.add(entity);
            }
            return areaList;
        }
        return null;
    }
    
    public static AreaInfo loadDefault(Context context) {
        // Stays null when the asset text does not parse as a JSON object, because the
        // JSONException is caught and nothing is assigned.
        AreaInfo areaInfo = null;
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
           areaInfo = new AreaInfo(obj_json);
        } catch (JSONException e) {
        }
        return areaInfo;
      }
    
      private static String readAll(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int size = -1;
        try {
          // Reads in chunks of up to 1024 bytes until read returns -1. A 2500-byte asset takes
          // three reads of 1024, 1024 and 452 bytes, and only the counted bytes of each chunk are
          // written.
          while ((size = is.read(buffer)) != -1) {
            baos.write(buffer, 0, size);
          }
          baos.close();
          is.close();
        } catch (IOException e) {
        }
        // ByteArrayOutputStream.toString decodes the collected bytes with the platform default
        // charset.
        return baos.toString();
      }
}
