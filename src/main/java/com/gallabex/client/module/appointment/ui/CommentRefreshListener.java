package com.gallabex.client.module.appointment.ui;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

/**
 * Only the pull-up acts. It loads comments for the page the controller currently holds.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final CommentFragment fragment;
    
    CommentRefreshListener(CommentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // do nothing
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	fragment.loadComments();
    }
}
