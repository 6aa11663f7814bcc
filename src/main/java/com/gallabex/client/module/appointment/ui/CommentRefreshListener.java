package com.gallabex.client.module.appointment.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

/**
 * Only b acts. It loads comments for the page the controller currently holds.
 */
class CommentRefreshListener implements PullToRefreshBase.a_2 {

    final CommentFragment activity;
    
    CommentRefreshListener(CommentFragment activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(PullToRefreshBase refreshView) {
        // do nothing
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
    	activity.loadComments();
    }
}
