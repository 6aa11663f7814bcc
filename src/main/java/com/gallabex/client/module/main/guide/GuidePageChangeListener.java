package com.gallabex.client.module.main.guide;

import android.support.v4.view.ViewPager;

/**
 * Forwards each newly selected page to the activity, so animations and indicator dots follow the
 * swiped page.
 */
class GuidePageChangeListener implements
		ViewPager.OnPageChangeListener {
	
	private final HomeGuideActivity activity;
	
	GuidePageChangeListener(HomeGuideActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.selectPage(position);
	}

}
