// Stand-in for the Baidu map SDK's map status factory (not available).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(zoom, null);
    }

    public static MapStatusUpdate newLatLng(LatLng center) {
        return new MapStatusUpdate(null, center);
    }
}
