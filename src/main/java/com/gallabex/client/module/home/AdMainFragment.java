/*
 * Runs the home-screen banner carousel. loadAds starts AdvertListTask, and handleMessage treats
 * message 121 as the banner list: a list shows the container and builds a ViewPager of
 * BannerFragments, while null shows the no-ad view. Auto-advance runs on the fragment's handler:
 * each 201 message moves the pager to currentIndex modulo totalCount and posts the next one 5
 * seconds later, and a touch on the pager removes the pending tick. BannerPageChangeListener
 * writes currentIndex back when the user swipes, and the index and count are saved and restored
 * with instance state.
 */
package com.gallabex.client.module.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.viewpagerindicator.CirclePageIndicator;

import app.content.AdvertListTask;
import app.json.Banner;
import app.util.DisplayUtil;

import java.util.ArrayList;

public class AdMainFragment extends BaseFragment {
	private RelativeLayout adContainer; 
	ViewPager pager; 
	/**
	 * Shared with BannerPageChangeListener; it only grows on ticks, and the modulo in
	 * handleMessage maps it back into range.
	 */
	int currentIndex = 0;
	/**
	 * Divisor for the tick's modulo; showAds sets it to the number of banners.
	 */
	private int totalCount = 1;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 121:
			if(msg.obj != null){
				adContainer.setVisibility(View.VISIBLE); 
				getView().findViewById(R.id.view_no_ad).setVisibility(View.GONE);
				
				ArrayList banners = (ArrayList) msg.obj;
				showAds(banners);
			}else{
				adContainer.setVisibility(View.GONE); 
				getView().findViewById(R.id.view_no_ad).setVisibility(View.VISIBLE);
			}
			 
			break;
			
		case 201: 
			// E.g. with 3 banners and currentIndex 2, it becomes 3 and 3 % 3 = 0, wrapping to the
			// first banner.
			currentIndex++;
			pager.setCurrentItem(currentIndex%totalCount);  
			// Reposts itself, so the loop keeps running until a touch removes the pending message.
			scheduleNextAd();
			break;
		}
	}
	
	@Override
	public void showMessage(Message msg) {
		// 9999 only reveals the no-ad placeholder and leaves the container as it is; every other
		// code goes to the base class.
		if(msg.what == 9999){
			getView().findViewById(R.id.view_no_ad).setVisibility(View.VISIBLE);
		}else{
			super.showMessage(msg);
		}
	}
	
	public void loadAds(){
		AdvertListTask task = new AdvertListTask(handler);
		task.execute();
	}
	
	// auto-scrolls to the next banner after 5 seconds
	private void scheduleNextAd(){
		// Removing first keeps at most one tick pending, so repeated calls never speed the
		// carousel up.
		handler.removeMessages(201); 
		handler.sendEmptyMessageDelayed(201, 5000);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null){
			outState.putInt("index", currentIndex);
			outState.putInt("totalNum", totalCount);
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) { 
		super.onViewStateRestored(savedInstanceState); 
		if(savedInstanceState != null){
			// These restored values are overwritten when showAds runs, which resets the index to 0
			// and the count to the new list size.
			currentIndex = savedInstanceState.getInt("index");
			totalCount = savedInstanceState.getInt("totalNum");
		}
	}

	private void showAds(ArrayList ads) {
		// Each call builds a new adapter over the given list; the child fragment manager holds the
		// pages because they live inside this fragment.
		AdPagerAdapter adapter = new AdPagerAdapter(getChildFragmentManager(),ads);
		pager = (ViewPager)adContainer.findViewById(R.id.pager); 
		pager.setAdapter(adapter);
		CirclePageIndicator indicator = (CirclePageIndicator) adContainer.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new BannerPageChangeListener(this));
		// Any touch cancels the pending tick and returns false, so the pager still receives and
		// handles the swipe.
		pager.setOnTouchListener(new View.OnTouchListener() { 

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handler.removeMessages(201); 
				return false;
			}
		}); 
		currentIndex = 0;
		// An empty list sets totalCount to 0 and schedules no tick, whose modulo would divide by it.
		totalCount = ads.size();
		if (totalCount > 0) scheduleNextAd();
	}
	
	/**
	 * getIconResId returns the same drawable for every index.
	 */
	public class AdPagerAdapter extends FragmentPagerAdapter implements com.normal.mobile.sdk.view.viewpagerindicator.IconPagerAdapter{
		private ArrayList ads;

		public AdPagerAdapter(FragmentManager fm,ArrayList ads) {
			super(fm);
			this.ads = ads;
		}

		@Override
		public Fragment getItem(int position) {
			// Builds each page from the banner at that position.
			return BannerFragment.newInstance((Banner)ads.get(position),activity);
		}

		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public int getIconResId(int index) {
			return R.drawable.bg_banner_icon;
		} 
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(R.layout.layout_home_ad_frag, null);
	}

	@Override
	public void initView(View view) {
		adContainer = (RelativeLayout) view.findViewById(R.id.layout_gallery);
	}

	@Override
	public void initData(View view) {
	}

	@Override
	public void initListener(View view) {
		// Sizes the container height from the screen width using the 16 and 5 ratio arguments.
		adContainer.getLayoutParams().height = (int)DisplayUtil.heightForRatio(16.0f, 5.0f, BaseApplication.getInstance().screenWidth);
	}
}
