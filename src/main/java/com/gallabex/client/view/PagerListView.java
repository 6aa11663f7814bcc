/*
 * Tracks the total horizontal and vertical travel of each gesture since ACTION_DOWN. It declines
 * to intercept as soon as the horizontal total exceeds the vertical one; otherwise ListView's own
 * interception decides.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 有了PagerListView,在ViewPager里面的ListView就可以同时支持左右滑动和上下滑动了
 */
public class PagerListView extends ListView {

	private float lastX;
	private float lastY;
	private float horizontalDistance;
	private float verticalDistance;

	public PagerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PagerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals restart with each new gesture, and lastX/lastY record where it began.
			verticalDistance = 0;
			horizontalDistance = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			// Absolute deltas accumulate, so back-and-forth motion counts in full: moves of +10
			// then -10 in X add up to 20.
			horizontalDistance += Math.abs(currentX - lastX);
			verticalDistance += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;

			// Equal totals fall through to ListView's own check, so only a strictly more
			// horizontal drag is declined.
			if (horizontalDistance > verticalDistance) {
				// horizontal move
				return false;
			}
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

}
