/*
 * Builds one carousel page: an image view that loads the banner's viewUrl with a default
 * placeholder and opens the banner link when tapped. The banner is read back from the arguments in
 * onCreateView, so the banner field is filled once the view exists, and BannerClickListener reads
 * that field when a tap happens.
 */
package com.gallabex.client.module.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gallabex.client.BaseFragment;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import app.image.ImageLoadHelper;
import app.json.Banner;

public class BannerFragment extends BaseFragment {
	/**
	 * Set only by newInstance and not stored in the arguments.
	 */
	public BaseFragmentActivity hostActivity;
	public Banner banner;

	/**
	 * The banner goes into the arguments, so a page re-created by the fragment manager has it too.
	 */
	public static BannerFragment newInstance(Banner banner,BaseFragmentActivity activity) {
		BannerFragment bannerFragment = new BannerFragment();
		Bundle args = new Bundle();
		args.putSerializable("banner", banner);
		bannerFragment.setArguments(args);
		bannerFragment.hostActivity = activity;
		return bannerFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		banner = (Banner) getArguments().getSerializable("banner");
		ImageView imageView = new ImageView(activity);
		// Full width and content height; FIT_XY below stretches the image to the view bounds
		// without keeping its aspect ratio.
		imageView.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.WRAP_CONTENT));

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoadHelper.displayWithPlaceholder(banner.viewUrl, imageView,
				R.drawable.gallabex_banner_default_bg);
		return imageView;
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void initListener(View view) {
		super.initListener(view);
	}
	
	@Override
	public void initData(View view) {
		super.initData(view);
		// Taps go to BannerClickListener, which reads banner at tap time.
		view.setOnClickListener(new BannerClickListener(this));
	}
}
