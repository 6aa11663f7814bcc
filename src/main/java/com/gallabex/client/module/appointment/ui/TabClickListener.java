/*
 * Turns a tap on one of three tab views into the matching pager page, 0 to 2.
 */
package com.gallabex.client.module.appointment.ui;

import android.view.View;

import com.gallabex.client.R;

/**
 * The three count tabs of TechCommentActivity turn the pager to their page.
 */
class TabClickListener implements View.OnClickListener {

    final TechCommentActivity activity;

    TabClickListener(TechCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps before the pager exists are ignored instead of failing.
        if (activity.pager == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_head1:
                // Changing the page lets PageChangeListener, if registered on the pager, mark the
                // tab, so this class sets no selection itself.
                activity.pager.setCurrentItem(0);
                break;
            case R.id.tv_head2:
                activity.pager.setCurrentItem(1);
                break;
            case R.id.tv_head3:
                activity.pager.setCurrentItem(2);
                break;
        }
    }
}
