/*
 * Retry action for the error layout: shows loading, then requests again with the same filter and
 * cursor.
 */
package com.gallabex.client.module.appointment.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final AppointBaseActivity activity;
    
    ReloadClickListener(AppointBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
    	activity.showLoading();
    	activity.loadTechList();
    }
}
