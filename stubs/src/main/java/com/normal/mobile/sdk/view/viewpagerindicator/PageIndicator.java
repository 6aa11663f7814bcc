// Stand-in for the outside com.normal.mobile.sdk view-pager indicator interface (not available).
package com.normal.mobile.sdk.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
    void setViewPager(ViewPager viewPager);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
