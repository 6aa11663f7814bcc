/*
 * Keeps TechCommentActivity's indicator and three count tabs in step with the comment pager.
 */
package com.gallabex.client.module.appointment.ui;

import android.support.v4.view.ViewPager;

/**
 * Slides the indicator with the pager and marks the tab of the shown page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final TechCommentActivity activity;

    PageChangeListener(TechCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the page index goes on, not the offset, so during a drag the indicator stays on the
        // leftmost visible page until that changes.
        activity.moveIndicator(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one tab is marked for pages 0 to 2, and none for any other index.
        activity.goodCountView.setSelected(position == 0);
        activity.mediumCountView.setSelected(position == 1);
        activity.badCountView.setSelected(position == 2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
