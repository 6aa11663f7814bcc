/*
 * Wraps the BaiduMap of a MapView. init takes the map and turns on the my-location layer, setZoom
 * and moveTo change the map status, and release turns the layer off. init must run before setZoom
 * or moveTo, which use the map without a null check.
 */
package com.gallabex.client.module.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MapLocationController {

	private BaiduMap baiduMap;

	public void init(Context context, MapView mapView, boolean logoPosition) {
		baiduMap = mapView.getMap();
    	baiduMap.setMyLocationEnabled(true);
	}

	public void setZoom(float zoom) {
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
		baiduMap.setMapStatus(msu);
	}

	/**
	 * Puts the location marker on the point and animates the camera to centre there, leaving the
	 * zoom as it is.
	 */
	public void moveTo(LatLng point) {
		MyLocationData locData = new MyLocationData.Builder()
				.latitude(point.latitude).longitude(point.longitude).build();
		baiduMap.setMyLocationData(locData);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
		baiduMap.animateMapStatus(mapStatusUpdate);
		Log.d("updateMapAfterLocate", "receive location, animate to it");
	}

	public void release() {
		if (baiduMap != null)
			baiduMap.setMyLocationEnabled(false);
	}
}
