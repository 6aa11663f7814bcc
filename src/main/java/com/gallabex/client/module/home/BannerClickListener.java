/*
 * Opens the banner's jumpUrl in the host activity's web view, titled with the banner title; an
 * empty or null jumpUrl makes taps do nothing.
 */
package com.gallabex.client.module.home;

import android.text.TextUtils;
import android.view.View;

class BannerClickListener implements View.OnClickListener{
	
	final BannerFragment fragment;

	BannerClickListener(final BannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(fragment.banner.jumpUrl))
			fragment.activity.startWebView(fragment.banner.jumpUrl,fragment.banner.title);
	}
	
}
