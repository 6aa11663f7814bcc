/*
 * Save handler for the new-address form. An empty address field only shows a prompt toast, while
 * any other text, even just spaces, is sent as is to AddAddressTask with the loading indicator
 * shown.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.text.TextUtils;
import android.view.View;
import app.request.AddAddressTask;

class NewAddressClickListener implements View.OnClickListener {
	
	final NewUserAddressActivity activity;

	NewAddressClickListener(NewUserAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String strAddress = activity.addressEdit.getText().toString();
		if (TextUtils.isEmpty(strAddress)) {
			activity.showToast("请输入详细地址");
		} else {
			new AddAddressTask(activity.handler).execute(strAddress);
			activity.showLoading();
		}
	}
}
