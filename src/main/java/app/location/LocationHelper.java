/*
 * Wraps a Baidu LocationClient. startLocation creates and starts the client, and the other methods
 * act on that same client. Each startLocation call first stops any existing client, then builds a
 * new one with a fresh listener and options.
 */
package app.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	/**
	 * The scan span in milliseconds, so 6 * 1000 gives a 6-second interval.
	 */
	private static final int scanSpan = 6 * 1000;
	private static final int timeout = 8 * 1000;
	private static final String coordType = "bd09ll";
	private LocationClient client;

	public void startLocation(Context context, BDLocationListener listener) {
		// Stops the previous client before the field is replaced, so two clients are never left
		// running from this object.
		stop();
		client = new LocationClient(context);
		client.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType(coordType);
		option.setScanSpan(scanSpan);
		option.setTimeOut(timeout);
		// "all" is passed to setAddrType.
		option.setAddrType("all");
		client.setLocOption(option);
		client.start();
	}

	public void requestLocation() {
		if (client != null)
			if (client.isStarted()) { // not crash
				client.requestLocation();
			}
	}

	public void resume() {
		// Restarts the existing client with the listener and options it already has, and does
		// nothing if startLocation was never called.
		if (client != null && !client.isStarted()) {
			client.start();
		}
	}

	public void stop() {
		if (client != null) {
			client.stop();
		}
	}

	public void destroy() {
		// Only stops the client; the field is kept, so a later resume starts it again.
		this.stop();
	}
}
