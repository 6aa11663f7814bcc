/*
 * Receives broadcasts, but onReceive is empty, so a delivered broadcast has no effect.
 */
package com.gallabex.client.module.heartbeat;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver{
	private static final String LAST_PUSH_TIME_KEY = "req_push_msg_last_time";
	Intent intent;
	PendingIntent pendingIntent;
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}

	
}
