/*
 * Starts the server delete for the address being edited, using its id and reporting through the
 * activity's handler. It shows the loading indicator until ModifyUserAddressActivity.onMessage
 * hides it.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.view.View;
import app.request.DeleteAddressTask;

class DeleteAddressClickListener implements View.OnClickListener {
	
	final ModifyUserAddressActivity activity;
	
	DeleteAddressClickListener(ModifyUserAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new DeleteAddressTask(activity.handler).execute(activity.userAddressId);
		activity.showLoading();
	}
}
