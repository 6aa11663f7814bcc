// Stand-in for the Baidu map SDK's MapView (not available): draws a plain map background and my location as a marker
// placed relative to the map centre at the current zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BaiduMap map = new BaiduMap(this);
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here; in Baidu's SDK this call pauses the map's rendering along with the
     * activity.
     */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.myLocation = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEAE6DC);
        MyLocationData here = map.myLocation;
        if (destroyed || !map.myLocationEnabled || here == null) return;
        // pixels per degree at this zoom (256-pixel tiles, 360 degrees at zoom 0)
        double scale = 256 * Math.pow(2, map.zoom) / 360;
        double centerLat = map.center == null ? here.latitude : map.center.latitude;
        double centerLng = map.center == null ? here.longitude : map.center.longitude;
        float x = (float) (getWidth() / 2 + (here.longitude - centerLng) * scale);
        float y = (float) (getHeight() / 2 - (here.latitude - centerLat) * scale);
        float r = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, r + 3, paint);
        paint.setColor(0xFF2B7BE4);
        canvas.drawCircle(x, y, r, paint);
    }
}
