/*
 * One-shot login callback used by startActivityForResultOrLogin. It keeps the intent and request
 * code the caller wanted and starts that activity for result only when login reports
 * RESULT_LOGIN_SUCCESS; every other code is ignored.
 */
package com.gallabex.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.gallabex.client.module.login.ui.QuickLoginActvity;

class StartActivityForResultHandler extends Handler {
    final BaseFragmentActivity activity;
    private final Intent intent;
    private final int requestCode;

    StartActivityForResultHandler(BaseFragmentActivity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case QuickLoginActvity.RESULT_LOGIN_SUCCESS:
            // The result comes back to the activity's onActivityResult under the original request
            // code.
            activity.startActivityForResult(intent, requestCode);
            break;
        default:
            break;
        }
    };
}
