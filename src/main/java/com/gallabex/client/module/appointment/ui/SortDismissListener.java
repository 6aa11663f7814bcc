/*
 * Puts the down arrow back on the other-sort label whenever the sort popup closes, undoing the up
 * arrow set on opening.
 */
package com.gallabex.client.module.appointment.ui;

import android.widget.PopupWindow;

import com.gallabex.client.R;

class SortDismissListener implements PopupWindow.OnDismissListener {

    final AppointBaseActivity activity;
    
    SortDismissListener(AppointBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss() {
    	activity.setRightDrawable(activity.otherSortView, R.drawable.filter_arrow_down);
    }
}
