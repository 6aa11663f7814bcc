package com.gallabex.client.module.appointment.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

/**
 * Only b acts. It requests the next page with the current filter and cursor.
 */
class AppointRefreshListener implements PullToRefreshBase.a_2 {

    final AppointBaseActivity activity;
    
    AppointRefreshListener(AppointBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(PullToRefreshBase refreshView) {
        // do nothing
    }
    @Override
    public void b(PullToRefreshBase refreshView) {
    	activity.addLoadingView();
    }
}
