// Stand-in for the Baidu map SDK's map controller (not available): keeps zoom, centre and my location for the MapView to draw.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView view;
    float zoom = 12f;
    LatLng center;
    MyLocationData myLocation;
    boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) zoom = update.zoom;
        if (update.center != null) center = update.center;
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the change at once, with no animation, unlike Baidu's BaiduMap, which animates
        // to the new status.
        setMapStatus(update);
    }
}
