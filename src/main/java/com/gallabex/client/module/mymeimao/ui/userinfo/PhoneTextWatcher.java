/*
 * Keeps the clear button of the phone field in step with the field's content.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher{
	
	final ResetUserPhoneActivity activity;

	PhoneTextWatcher(ResetUserPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		 // Runs after every edit. TextUtils.isEmpty is true for null or zero length, so deleting
		 // the last digit sets the button GONE, which also frees its layout space.
		 if (!TextUtils.isEmpty(s)) {
				activity.clearPhoneButton.setVisibility(View.VISIBLE);
				
			} else {
				activity.clearPhoneButton.setVisibility(View.GONE);
			}
	}
}
