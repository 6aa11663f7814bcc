/*
 * Turns taps on the three header tabs of TechCommentActivity into page switches: tv_head1,
 * tv_head2 and tv_head3 select pages 0, 1 and 2 of the activity's viewPager. Clicks on any other
 * view id are ignored.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

import com.gallabex.client.R;

class TechCommentTabClickListener implements View.OnClickListener {

    final TechCommentActivity activity;

    TechCommentTabClickListener(TechCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head1:
                // A tap that arrives before the activity has assigned viewPager is dropped instead
                // of throwing.
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_head2:
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(1);
                }
                break;
            case R.id.tv_head3:
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(2);
                }
                break;
        }

    }
}
