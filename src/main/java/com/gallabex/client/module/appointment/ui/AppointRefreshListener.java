package com.gallabex.client.module.appointment.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

/**
 * Only the pull-up acts. It requests the next page with the current filter and cursor.
 */
class AppointRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final AppointBaseActivity activity;
    
    AppointRefreshListener(AppointBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // do nothing
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	activity.loadTechList();
    }
}
