/*
 * ViewPager subclass that adds only the XML constructor and no behaviour of its own.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The orders pager, used as a plain ViewPager. */
public class ScrollControlViewPager extends ViewPager {

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
