/*
 * Retry action of the network-error view: shows the activity's loading indicator, then requests
 * the fragment's current page again.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final PagedListFragment fragment;

	RetryClickListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.showLoading();
		fragment.loadPage();
	}
}
