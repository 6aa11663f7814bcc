/*
 * Retry action for the list's error layout, set as both the empty and the network action, which
 * restarts loading through the fragment's ListLoader.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final TechListFragment owner;

	RetryClickListener(TechListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loader.load();
	}
}
