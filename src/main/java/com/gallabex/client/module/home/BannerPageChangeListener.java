/*
 * Keeps AdMainFragment.currentIndex in step with swipes, so the next auto tick continues from the
 * page the user chose, and asks the pager's parent not to intercept touches whenever the scroll
 * state changes.
 */
package com.gallabex.client.module.home;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final AdMainFragment fragment;

	BannerPageChangeListener(AdMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		fragment.pager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		fragment.currentIndex = index;
	}
}
