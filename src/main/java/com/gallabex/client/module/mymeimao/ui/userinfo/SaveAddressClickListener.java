/*
 * Save handler for the edit-address screen. An empty field only shows a prompt; otherwise the text
 * and the activity's userAddressId go to UpdateAddressTask in that order, with loading shown until
 * onMessage hides it.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.text.TextUtils;
import android.view.View;
import app.request.UpdateAddressTask;

class SaveAddressClickListener implements View.OnClickListener {
	
	final ModifyUserAddressActivity activity;

	SaveAddressClickListener(ModifyUserAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String strAddress = activity.addressEdit.getText().toString();
		if (TextUtils.isEmpty(strAddress)) {
			activity.showToast("请输入详细地址");
		} else {
			new UpdateAddressTask(activity.handler).execute(strAddress,activity.userAddressId);
			activity.showLoading();
		}
	}
}
