/*
 * Shows a technician's reviews on three tabs, good, middle and bad, each a page of the pager, with
 * an underline that follows paging. initData starts one CommentCountLoader for each
 * AppointPagerAdapter title with the tech_id, and messages 171, 172 and 173 put each count into
 * its tab label. Tab clicks and page changes go to the tab click and page change listeners, and
 * animateTabLine slides the underline to the pager's scroll position.
 */
package com.gallabex.client.module.tech.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import app.tech.CommentCountLoader;
import app.techlist.AppointPagerAdapter;

/**
 * 技术师评论
 * 
 */
public class TechCommentActivity extends BaseFragmentActivity {
	/**
	 * Number of tabs; the underline width and position are the screen width and scroll offset
	 * divided by it.
	 */
	private static final int TAB_COUNT = 3;
	ViewPager viewPager;
	private LinearLayout tabLine;
	TextView goodTab;
	TextView midTab;
	TextView badTab;
	View.OnClickListener tabClickListener = new TechCommentTabClickListener(this);
	/**
	 * Review owner from the tech_id extra, used by the count loaders and the pager.
	 */
	private String techId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech_comment);
	}

	@Override
	protected void initViews() {
		goodTab = (TextView) findViewById(R.id.tv_head1);
		midTab = (TextView) findViewById(R.id.tv_head2);
		badTab = (TextView) findViewById(R.id.tv_head3);
		tabLine = (LinearLayout) findViewById(R.id.layout_line);
	}

	@Override
	protected void initListeners() {
		goodTab.setOnClickListener(tabClickListener);
		midTab.setOnClickListener(tabClickListener);
		badTab.setOnClickListener(tabClickListener);
	}

	@Override
	protected void initData() {
		setTitle("评论");
		techId = getIntent().getStringExtra("tech_id");
		for (String type : AppointPagerAdapter.TITLES) {
			new CommentCountLoader(handler).execute(techId, "1", type);
		}
		initPager();
		tabLine.getLayoutParams().width = BaseApplication.getInstance().screenWidth / TAB_COUNT;
	}

	private TranslateAnimation lineAnimation;
	/**
	 * Current underline x in pixels, the start point of the next animation.
	 */
	private int lineOffset;

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 171:
			goodTab.setText("好评" + msg.obj + "条");
			break;
		case 172:
			midTab.setText("中评" + msg.obj + "条");
			break;
		case 173:
			badTab.setText("差评" + msg.obj + "条");
			break;
		}
	}

	private void initPager() {
		AppointPagerAdapter adapter = new AppointPagerAdapter(getSupportFragmentManager(), techId);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps all three pages alive.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new TechCommentPageChangeListener(this));
		goodTab.setSelected(true);
	}

	// 随页面滚动移动标签下划线
	final void animateTabLine(int position) {
		// Target x is the pager scroll divided by three: after one full page on a 1080 px screen,
		// 1080 / 3 = 360, so the line moves 360 px over 360 ms, since the duration equals the
		// distance.
		int distance = Math.abs(viewPager.getScrollX() / TAB_COUNT - lineOffset);
		if (distance != 0) {
			if (lineAnimation != null) {
				// Cancels a running slide so two do not overlap.
				lineAnimation.cancel();
			}
			lineAnimation = new TranslateAnimation(lineOffset, viewPager.getScrollX() / TAB_COUNT, 0.0F, 0.0F);
			// Keeps the line at its end position after the animation.
			lineAnimation.setFillAfter(true);
			lineAnimation.setDuration(distance);
			lineOffset = viewPager.getScrollX() / TAB_COUNT;
			tabLine.startAnimation(lineAnimation);
		}
	}

}
