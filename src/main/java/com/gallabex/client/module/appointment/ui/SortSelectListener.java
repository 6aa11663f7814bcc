/*
 * Maps the popup row index to SORT_OPTION_KEYS by position, so the label and key arrays must stay
 * parallel; the label argument is not used.
 */
package com.gallabex.client.module.appointment.ui;

import com.gallabex.client.view.FilterPopupWindow;

class SortSelectListener implements FilterPopupWindow.FilterSelectListener {
    
    final AppointBaseActivity activity;
    
    SortSelectListener(AppointBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSortSelected(int which, String label) {
    	activity.switchSort(AppointBaseActivity.SORT_OPTION_KEYS[which]);
    }
}
