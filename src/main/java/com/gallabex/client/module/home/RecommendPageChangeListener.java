/*
 * Keeps TuijianMainFragment's currentIndex equal to the page the pager settles on. While a page is
 * being dragged or settling, it asks the pager's parent not to intercept touches, so a sideways
 * swipe stays with the pager and is not taken by an outer scroll.
 */
package com.gallabex.client.module.home;

import android.support.v4.view.ViewPager;

class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    final TuijianMainFragment fragment;
    RecommendPageChangeListener(TuijianMainFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentIndex=position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        /**
         * 解决ViewPager与ScrollView滑动冲突
         */
        fragment.pager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
