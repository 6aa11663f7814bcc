/*
 * Shows one or more images full screen in a paged view with a dot indicator, plus a product's
 * description below when a product is passed. initData takes the first present extra of
 * TechProductBean, EXTRA_PIC (one URL) or EXTRA_PICS (a URL list), and showImages binds them to
 * the pager and indicator.
 */
package com.gallabex.client.module.tech.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.viewpagerindicator.CirclePageIndicator;

import gallery.ImagePagerAdapter;
import app.shop.ProductInfo;

import java.util.ArrayList;

public class ShowBigImgsActivity extends BaseFragmentActivity {
	/**
	 * Intent keys for a single image and for a list of images.
	 */
	public static final String EXTRA_PIC = "param_pic";
	public static final String EXTRA_PICS = "param_pics";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_imgs);
	}

	/**
	 * Nothing is loaded through the handler, so messages are ignored.
	 */
	@Override
	public void onMessage(Message m) {
	}

	private ViewPager viewPager;
	private TextView descText;

	@Override
	protected void initViews() {
		descText = (TextView) findViewById(R.id.tv_desc);
		viewPager = (ViewPager) findViewById(R.id.pager);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {

		// With no extras the pager stays empty.
		if (getIntent().getExtras() == null) {
			return;
		}

		if (getIntent().getExtras().containsKey("TechProductBean")) {
			ProductInfo bean = (ProductInfo) getIntent().getExtras().get("TechProductBean");
			showImages(bean.imageUrls);
			// The bottom panel is shown only for a product; single images and lists have no
			// description.
			findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
			descText.setText(bean.productDesc);
			// Lets a long description scroll inside its text view.
			descText.setMovementMethod(ScrollingMovementMethod.getInstance());
		} else if (getIntent().getExtras().containsKey(EXTRA_PIC)) {
			String pic = getIntent().getStringExtra(EXTRA_PIC);
			ArrayList tempList = new ArrayList();
			tempList.add(pic);
			showImages(tempList);
		} else if (getIntent().getExtras().containsKey(EXTRA_PICS)) {
			showImages(getIntent().getStringArrayListExtra(EXTRA_PICS));
		}
	}

	private void showImages(ArrayList images) {
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, images);
		viewPager.setAdapter(adapter);

		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Attached after setAdapter so the indicator sees the new pages.
		mIndicator.setViewPager(viewPager);
	}

}
