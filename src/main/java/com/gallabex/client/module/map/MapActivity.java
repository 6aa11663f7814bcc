/*
 * Shows a Baidu map centred on a point passed in the launching intent. The "MapData" extra is a
 * KeyValue: its value is read as latitude and its key as longitude. initListeners builds a
 * MapLocationController on the MapView found in initViews, zooms to level 15 and animates to the
 * point. The lifecycle overrides forward resume, pause and destroy to the MapView.
 */
package com.gallabex.client.module.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.model2.KeyValue;
import app.util.TraceLog;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class MapActivity extends BaseFragmentActivity {
	// 地图
	private MapView mapView = null;
	private MapLocationController mapController;

	private Handler mapHandler = new MapHandler(this);

	KeyValue mapData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialised before setContentView because the layout inflates a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_baidu);
	}

	@Override
	protected void initViews() {
		mapView = (MapView) findViewById(R.id.bmapView);
	}

	/**
	 * 初始化正式数据
	 */
	@Override
	protected void initListeners() {
		setTitle("地图");

		// The extra is required: without extras, getExtras() returns null and this line fails. If
		// value or key does not parse as a double, the error is caught below and the map keeps its
		// default position.
		mapData = (KeyValue) getIntent().getExtras().get("MapData");
		TraceLog.logError("devlog", "lat:" + mapData.value + " lng:" + mapData.key);
		mapController = new MapLocationController();
		mapController.init(this, mapView, false);
		try{
			LatLng latLng = new LatLng(Double.parseDouble(mapData.value), Double.parseDouble(mapData.key));
			mapController.setZoom(15f);
			mapController.moveTo(latLng);
		}catch(Exception e){}
	}

	@Override
	protected void initData() {
	}


	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location layer is switched off before the view that owns the map is destroyed.
		if (mapController != null)
			mapController.release();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}
}
