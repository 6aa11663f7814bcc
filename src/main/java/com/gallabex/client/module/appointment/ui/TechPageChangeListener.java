/*
 * Stores the page the user lands on in the pager as activity.selectedPlanIndex; scroll progress
 * and scroll state changes are ignored.
 */
package com.gallabex.client.module.appointment.ui;

import android.support.v4.view.ViewPager;

class TechPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final TechDetailActivity activity;

	TechPageChangeListener(final TechDetailActivity techDetailActivity) {
		activity = techDetailActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedPlanIndex = position; 
	}
}
