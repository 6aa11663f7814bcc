/*
 * Handler bound to a MapActivity: message code 2 hides that activity's loading indicator, and
 * every other code is ignored.
 */
package com.gallabex.client.module.map;

import android.os.Handler;
import android.os.Message;

class MapHandler extends Handler {
	final MapActivity activity;

	MapHandler(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.hideLoading();
			break;
		}
	}
}
