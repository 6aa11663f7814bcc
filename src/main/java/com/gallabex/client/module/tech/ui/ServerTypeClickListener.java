/*
 * Handles the buttons of the service-type screen. The empty backdrop and the delete icon both
 * close the activity, the confirm text calls confirmSelection, and any other view is ignored.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

import com.gallabex.client.R;

class ServerTypeClickListener implements View.OnClickListener {

	final SelectServerTypeActivity owner;

	ServerTypeClickListener(SelectServerTypeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_empty:
		case R.id.iv_del:
			owner.finish();
			break;
			
		case R.id.tv_confirm:
			
			owner.confirmSelection();
			
			break;
			
		default:
			break;
		}
	}
}
