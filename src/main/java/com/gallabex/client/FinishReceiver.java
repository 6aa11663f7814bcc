/*
 * Broadcast receiver that finishes its owning activity on any intent it gets. BaseFragmentActivity
 * registers it for the exit action that logoutAndExit sends.
 */
package com.gallabex.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final BaseFragmentActivity activity;

    FinishReceiver(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
