/*
 * One-shot login callback used by startActivityOrLogin. It keeps the caller's intent and starts it
 * only when login reports RESULT_LOGIN_SUCCESS, so a cancelled login opens nothing.
 */
package com.gallabex.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.gallabex.client.module.login.ui.QuickLoginActvity;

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
        case QuickLoginActvity.RESULT_LOGIN_SUCCESS:
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    };
}
