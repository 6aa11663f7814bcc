/*
 * Runs the home recommendation carousel. Message 121 from HotTechTask replaces the items list, and
 * buildPages splits it into pages of four, each a RecommendGridFragment shown in a ViewPager.
 * Message 201 moves to currentIndex modulo the page count and posts itself again 5 seconds later,
 * and a touch on the pager cancels the pending tick. RecommendPagerAdapter swaps in new page
 * fragments by removing the old ones and forcing a rebuild. initListener sizes the container,
 * creates the items list and sets up the pager, so it must run before any result arrives.
 */
package com.gallabex.client.module.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.viewpagerindicator.LinePageIndicator;

import app.content.HotTechTask;
import app.log.LogTrace;
import app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TuijianMainFragment extends BaseFragment {
	
	private View container;
	ViewPager pager;  
	/**
	 * Grows by one per tick; the modulo in handleMessage maps it to a page.
	 */
	int currentIndex = 0;
	/**
	 * Page count used as the tick's modulo divisor; buildPages sets it.
	 */
	private int totalCount = 1;
	private RecommendPagerAdapter pagerAdapter;
	/**
	 * Created in initListener if absent; each result replaces its contents in place.
	 */
	private ArrayList items;
	/**
	 * Also used in initListener to work out the container height.
	 */
	public final static int ITEMS_PER_PAGE = 4;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 121:
			if(msg.obj != null){
				container.setVisibility(View.VISIBLE); 
				getView().findViewById(R.id.view_no_ad).setVisibility(View.GONE);
				// The contents are replaced, not appended, before the pages are rebuilt.
				items.clear();
				items.addAll((ArrayList) msg.obj);
				buildPages();
			}else{
				container.setVisibility(View.GONE); 
				getView().findViewById(R.id.view_no_ad).setVisibility(View.VISIBLE);
			}
			 
			break;
			
		case 201: 
			LogTrace.debug("", "index="+currentIndex);
			currentIndex++;
			// E.g. with 2 pages and currentIndex 3 after the increment, 3 % 2 = 1 selects the
			// second page.
			pager.setCurrentItem(currentIndex%totalCount);  
			scheduleNextPage();
			break;
		}
	}
	
	@Override
	public void showMessage(Message msg) {
		if(msg.what == 9999){
			getView().findViewById(R.id.view_no_ad).setVisibility(View.VISIBLE);
		}else{
			super.showMessage(msg);
		}
	}
	
	public void loadRecommend(){
		HotTechTask task = new HotTechTask(handler);
		task.execute();
	}
	
	private void scheduleNextPage(){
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
	
	// splits the items into pages of ITEMS_PER_PAGE, the last page takes the rest
	private void buildPages(){ 
		// E.g. 10 items: 10 % 4 = 2, so 10 / 4 + 1 = 3 pages; 8 items give exactly 2; 0 items give
		// 0 pages and no fragments.
		int pageCount = 0;
		if(items.size()%ITEMS_PER_PAGE == 0)
			pageCount = items.size()/ITEMS_PER_PAGE;
		else
			pageCount = items.size()/ITEMS_PER_PAGE+1;
		
		ArrayList fragments = new ArrayList();
		for(int i = 0;i<pageCount;i++){
			List subList = null;
			// The last page ends at items.size(), so with 10 items the third page covers indices 8
			// and 9.
			if(i == pageCount-1){
				// subList returns a view backed by items, not a copy.
				subList = items.subList(ITEMS_PER_PAGE*i, items.size());
			}else{
				subList = items.subList(ITEMS_PER_PAGE*i, ITEMS_PER_PAGE*(i+1));
			}
			
			fragments.add(RecommendGridFragment.newInstance(activity, subList));
		}
		
		// The old page fragments are removed before the new list is installed.
		pagerAdapter.updateFragments(fragments);
		totalCount = pageCount;
		// Auto-advance starts only with two or more pages; with one or zero pages no tick is
		// scheduled.
		if(pageCount > 1) scheduleNextPage();
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if(savedInstanceState != null){
			currentIndex = savedInstanceState.getInt("index");
			totalCount = savedInstanceState.getInt("totalNum");
		}
	}



	/**
	 * Called from initListener; the adapter starts with no fragments, so getCount is 0 until the
	 * first result.
	 */
	private void initPager() {
		pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager());
		pager = (ViewPager)container.findViewById(R.id.pager); 
		pager.setAdapter(pagerAdapter);
		LinePageIndicator indicator = (LinePageIndicator) container.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new RecommendPageChangeListener(this));
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Cancels the pending tick and returns false so the pager still handles the swipe.
				handler.removeMessages(201); 
				return false;
			}
		});
	}
	 /**
	  * 自定义适配器
	  */
	public class RecommendPagerAdapter extends FragmentPagerAdapter {

	    private ArrayList fragments;
	    private int pageCount = 0;
	    private FragmentManager fragmentManager;

	    public RecommendPagerAdapter(FragmentManager fragmentManager) {

	        super(fragmentManager);

	        this.fragmentManager = fragmentManager;
	    }
	    @Override
	    public void notifyDataSetChanged(){

	        // Refreshed from getCount before each notify.
	        this.pageCount =getCount();
	        super.notifyDataSetChanged();
	    }

	    @Override
	    public int getItemPosition(Object object) {
	        // forces the pager to recreate every page after an update
	        return POSITION_NONE;
	    }
	  /**
	 * 更新fragment
	 */
	    public void updateFragments(ArrayList fragments){

	        // On the first call there are no previous fragments to remove.
	        if(this.fragments != null){
	            FragmentTransaction ft =fragmentManager.beginTransaction();

	            for(Fragment f: (ArrayList<Fragment>)this.fragments){

	                ft.remove(f);
	            }

	            ft.commit();
	            // Runs the removal at once so the old fragments are gone before the pager asks for
	            // new ones.
	            fragmentManager.executePendingTransactions();
	        }

	        this.fragments = fragments;
        // Because getItemPosition returns POSITION_NONE, this notify makes the pager drop its
        // current pages and call getItem for the new list.
        notifyDataSetChanged();
    }
  /**
 * 返回fragment
 */
    @Override
    public Fragment getItem(int position) {

        return (Fragment) fragments.get(position);
    }
  /**
 * 获得个数
 */
    @Override
    public int getCount() {

        // Returns 0 before the first update.
        return fragments == null ? 0 : fragments.size();
    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(
				R.layout.layout_home_tuijian_frag, null);
	}

	@Override
	public void initView(View view) {
		container = view.findViewById(R.id.layout_gallery);
	}

	@Override
	public void initData(View view) {
		
	}

	@Override
	public void initListener(View view) {
		// Height = (screen width − 60 dp) / 4 + 60 dp; e.g. a 1080 px screen where 60 dp converts
		// to 180 px gives 900 / 4 + 180 = 405 px.
		int height = (BaseApplication.getInstance().screenWidth - DisplayUtil
				.dipToPx(activity, 60.0f))
				/ ITEMS_PER_PAGE
				+ DisplayUtil.dipToPx(activity, 60.0f);
		container.getLayoutParams().height = height;
		// The no-ad placeholder gets the same height.
		getView().findViewById(R.id.view_no_ad).getLayoutParams().height = height;

		// An existing list is kept when the view is recreated.
		if (items == null)
			items = new ArrayList();

		initPager();
	}
}
