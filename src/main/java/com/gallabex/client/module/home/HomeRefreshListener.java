/*
 * Handles the home page's pull gestures for HomeFloorFragment. Pulling down reloads the ads, the
 * recommendations and the floors from the start, and pulling up loads more floors.
 */
package com.gallabex.client.module.home;

import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener{
    final HomeFloorFragment homeFragment;

    HomeRefreshListener(HomeFloorFragment homeFragment){
        this.homeFragment=homeFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (homeFragment.adFragment != null) {
            homeFragment.adFragment.loadAds();
        }
        if (homeFragment.tuijianFragment != null) {
            homeFragment.tuijianFragment.loadRecommend();
        }
        // The floor controller is reset before loadFloors so that a pull-down starts floor loading
        // over. Pull-up calls loadFloors without this reset.
        homeFragment.floorController.reset();
        homeFragment.loadFloors();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // 上拉加载更多
        homeFragment.loadFloors();
    }
}
