/*
 * A ViewPager that, once setInterceptParent has given it a parent, tells that parent not to
 * intercept on every dispatch, intercept check and touch event it receives. The pager therefore
 * keeps horizontal swipes even inside a scrolling container. With no parent set it behaves as a
 * plain ViewPager.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DecoratorViewPager extends ViewPager {

	private ViewGroup interceptParent;

	public DecoratorViewPager(Context context) {
		super(context);
	}

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptParent(ViewGroup group) {
		interceptParent = group;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (interceptParent != null) {
			// Repeated on every event because ViewGroup resets the disallow-intercept flag at the
			// start of each new gesture.
			interceptParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptParent != null) {
			interceptParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (interceptParent != null) {
			interceptParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(ev);
	}

}
