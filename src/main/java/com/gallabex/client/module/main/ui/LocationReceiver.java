package com.gallabex.client.module.main.ui;

import android.text.TextUtils;

import app.util.TraceLog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.gallabex.client.BaseApplication;

/**
 * Takes the first location fix that has a city name, saves it, and matches it against the city
 * list.
 */
class LocationReceiver implements
		BDLocationListener {
	
	private final MainActivity activity;
	
	LocationReceiver(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null != location) {
			String cityName = location.getCity();
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			// Fixes without a city name are ignored, and the location client keeps running.
			if (!TextUtils.isEmpty(cityName)) {
				activity.currentCity=cityName;
				// Coordinates are stored as strings, and selectCityFromLocation reads them back
				// into locateInfo.
				BaseApplication.getInstance().putString("gps_longitude", String.valueOf(longitude));
				BaseApplication.getInstance().putString("gps_latitude", String.valueOf(latitude));
				BaseApplication.getInstance().putString("gpsCity", cityName);
				TraceLog.logWarn(this, "********新的定位城市为："
						+ cityName);
				TraceLog.logWarn(this, "********新的定位城市纬度为："
						+ latitude);
				TraceLog.logWarn(this, "********新的定位城市经度为："
						+ longitude);
				activity.selectCityFromLocation();
				// Stopped after a usable fix, so the city is matched once per start.
				activity.locationClient.stop();
			}
		}
	}

}
