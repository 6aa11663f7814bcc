/*
 * A FrameLayout whose every constructor calls the same init hook. That hook is empty, so the view
 * behaves exactly like a plain FrameLayout.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullStatusView extends FrameLayout {

	public PullStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
		init(context);
	}


	public PullStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}


	public PullStatusView(Context context) {
		super(context);
		
		init(context);
	}
	
	
	private void init(Context context) {
	}
}
