/*
 * A ScrollView that takes over a touch gesture only when it is mostly vertical, leaving sideways
 * drags to its children. ScrollDirectionListener reports a scroll as vertical when its Y distance
 * exceeds its X distance. Interception needs both that test and ScrollView's own decision.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	View.OnTouchListener touchListener ;

	private GestureDetector gestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 判断是上下滑动，还是左右滑动
		gestureDetector = new GestureDetector(context, new ScrollDirectionListener());

		this.setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both must be true: a drag of 10 px across and 30 px down can be intercepted, while 30 px
		// across and 10 px down is not.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}

	class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {

			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

}
