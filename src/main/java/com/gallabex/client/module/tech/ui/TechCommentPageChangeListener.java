/*
 * Keeps the three comment tabs of TechCommentActivity in step with its ViewPager. Every scroll
 * frame passes the current page index to the activity's tab-line animation. Every page selection
 * marks exactly one of goodTab, midTab and badTab as selected. It reads the activity's fields
 * directly, so they must be set before the pager reports any change.
 */
package com.gallabex.client.module.tech.ui;

import android.support.v4.view.ViewPager;

class TechCommentPageChangeListener implements ViewPager.OnPageChangeListener {

    final TechCommentActivity activity;

    TechCommentPageChangeListener(TechCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the page index is passed on; the fractional offset and the pixel offset are
        // dropped.
        activity.animateTabLine(position);
    }

    @Override
    public void onPageSelected(int position) {

        // Pages 0, 1 and 2 map to good, mid and bad; any other index leaves all three tab states
        // unchanged.
        switch (position) {
            case 0:
                activity.goodTab.setSelected(true);
                activity.midTab.setSelected(false);
                activity.badTab.setSelected(false);
                break;
            case 1:
                activity.goodTab.setSelected(false);
                activity.midTab.setSelected(true);
                activity.badTab.setSelected(false);
                break;
            case 2:
                activity.goodTab.setSelected(false);
                activity.midTab.setSelected(false);
                activity.badTab.setSelected(true);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
