/*
 * Builds ImageInfo records from JSON: the JSON constructor copies image_url and image_id from one
 * object, and the two static helpers first look up a keyed object or array, then construct one
 * record per element.
 */
package app.image2;

import app.json.JsonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageInfo extends JsonModel {
	public String          imageUrl;
	public String          imageId;
	/**
	 * 构造函数
	 */
	public ImageInfo(){
		imageUrl = "";
	}
	
	public ImageInfo(JSONObject json){
		this.imageUrl = optString("image_url", json);
		this.imageId = optString("image_id", json);
	}
	
	public static ImageInfo parseImage(String key,JSONObject json){
		JSONObject image_json = optJsonObject(key, json);
		return image_json != null ? new ImageInfo(image_json) : null;
	}
	
	/**
	 * Returns null, not an empty list, when the key is missing or the array has no elements, so
	 * callers must check for null.
	 */
	public static ArrayList parseImageList(String key,JSONObject JSON){
		JSONArray array = optJsonArray(key, JSON);
		if(null != array && array.length() > 0){
			ArrayList images = new ArrayList();
			int count = array.length();
			for(int i = 0; i < count; i++ ){
				JSONObject json = optJsonObjectAt( i, array);
				ImageInfo info = new ImageInfo(json);
				images.add(info);
			}
			return images;
		}
		return null;
	}
}
