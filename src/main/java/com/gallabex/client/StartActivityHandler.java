package com.gallabex.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Starts the held intent only when login reports 3011. Any other code drops it.
 */
class StartActivityHandler extends Handler {
    final BaseFragmentActivity activity;
    private final Intent intent;

    StartActivityHandler(BaseFragmentActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 3011:
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    };
}
