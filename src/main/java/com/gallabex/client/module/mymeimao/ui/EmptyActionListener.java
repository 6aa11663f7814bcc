/*
 * Action of the empty-list view: a click asks the fragment's activity to start its main activity,
 * passing null.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

class EmptyActionListener implements View.OnClickListener {
	final PagedListFragment fragment;

	EmptyActionListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.startMainActivity(null);
	}
}
