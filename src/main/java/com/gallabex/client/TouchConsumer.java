/*
 * Touch listener that returns true for every event, consuming it so views beneath the loading
 * overlay receive no touches.
 */
package com.gallabex.client;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final BaseFragmentActivity activity;

    TouchConsumer(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
