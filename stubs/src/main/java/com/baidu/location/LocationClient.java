// Stand-in for the Baidu location SDK's client (not available). start() and requestLocation() deliver, on the main
// looper, one fix built from the system properties location.latitude, location.longitude, location.city and
// location.province; without latitude and longitude there is no fix and nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;
    private final Runnable deliver = new Runnable() {
        public void run() {
            BDLocation location = currentFix();
            if (!started || location == null) return;
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
                listener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        // The option is only stored. A scan span of 1000 ms or more does not bring repeated fixes
        // here, as it does in Baidu's LocationClient; each start() or requestLocation() posts just
        // one delivery.
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a request was made, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        handler.post(deliver);
        return 0;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private static BDLocation currentFix() {
        try {
            double latitude = Double.parseDouble(System.getProperty("location.latitude"));
            double longitude = Double.parseDouble(System.getProperty("location.longitude"));
            return new BDLocation(latitude, longitude, System.getProperty("location.province"), System.getProperty("location.city"));
        } catch (RuntimeException noFix) {
            return null;
        }
    }
}
