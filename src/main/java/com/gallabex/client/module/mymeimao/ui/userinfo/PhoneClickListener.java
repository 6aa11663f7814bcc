/*
 * Routes clicks on the phone-change screen by view id. The get-code button requests a verification
 * code, the confirm button submits, and other ids do nothing.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.view.View;

import com.gallabex.client.R;

class PhoneClickListener implements View.OnClickListener{
	
	final ResetUserPhoneActivity activity;

	PhoneClickListener(ResetUserPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getcode:
			activity.requestCode();
			break;
		case R.id.btn_confirm:
			activity.submitPhone();
			break;
		default:
			break;
		}
	}
}
