// Stand-in for the outside com.normal.mobile.sdk view-pager indicator's icon adapter interface (not available).
package com.normal.mobile.sdk.view.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);
}
