package com.gallabex.client.module.main.guide;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

/**
 * Four-page first-run guide: three illustrated GuidePageFragment pages, then a LastGuideFragment.
 * The indicator dots run in parallel with the pages, one per page.
 */
public class HomeGuideActivity extends BaseFragmentActivity{
	private ArrayList pages;
	public static final int DEFAULT_DELAY_MS=1*1000;
	/**
	 * The array length, INDICATOR_IDS and the number of pages must all stay 4. selectPage indexes
	 * indicators[i] for every page, so a fifth page would throw.
	 */
	private ImageView[] indicators=new ImageView[4];
	public static int[] INDICATOR_IDS={
			R.id.gallery_ind_0,
			R.id.gallery_ind_1,
			R.id.gallery_ind_2,
			R.id.gallery_ind_3
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guiding);
	}
	
	@Override
	public void onMessage(Message msg) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initViews() {
		for (int i = 0; i < 4; i++) {
			indicators[i] = (ImageView) findViewById(INDICATOR_IDS[i]);
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.btn_skip).setOnClickListener(new SkipClickListener(this));
	}

	@Override
	protected void initListeners() {
		// Set as soon as the guide is built, not on skip. SplashHandler reads this flag, so the
		// guide appears only until it has been opened once.
		BaseApplication.getInstance().putBoolean("first_start_info", true);
		pages=new ArrayList();
		
		GuidePageFragment firstPage=new GuidePageFragment();
		firstPage.pageIndex=0;
		// Only the first page is flagged. Its views do not exist yet when selectPage(0) runs, so
		// it plays its animation from onResume instead.
		firstPage.pendingAnimate=true;
		GuidePageFragment secondPage=new GuidePageFragment();
		secondPage.pageIndex=1;
		GuidePageFragment thirdPage=new GuidePageFragment();
		thirdPage.pageIndex=2;
		
		LastGuideFragment lastPage=new LastGuideFragment();

        pages.add(firstPage);
        pages.add(secondPage);
        pages.add(thirdPage);
        pages.add(lastPage);

        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
        selectPage(0);
	}
	
	/**
	 * Plays the entrance animation on the chosen page and resets every other page. A page whose
	 * views are not built yet ignores the call.
	 */
	final void selectPage(int pageIndex) {

        for (int i = 0; i < pages.size(); i++) {
            boolean selected = pageIndex == i;
            if (pages.get(i) instanceof GuidePageFragment) {
                ((GuidePageFragment) pages.get(i)).animateSelected(selected);
            }
            else if(pages.get(i) instanceof LastGuideFragment){
            	((LastGuideFragment) pages.get(i)).animateSelected(selected);
            }
            indicators[i].setSelected(selected);
        }

    }
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	private class GuidePagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instance built above, so the pageIndex and pendingAnimate values set
            // there are the ones the pager shows.
            return (Fragment) pages.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a re-creation the manager hands back the restored page, which replaces the
            // unused one built above, so selectPage animates the page shown.
            Object page = super.instantiateItem(container, position);
            pages.set(position, page);
            return page;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
        
        @Override
        public int getIconResId(int pos) {
            // Every position uses the same icon.
            return R.drawable.bg_guide_icon;
        }
    }
}
