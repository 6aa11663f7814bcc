/*
 * Routes clicks by view id, calling submitPassword only for the confirm button and ignoring any
 * other view it is set on.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.view.View;

import com.gallabex.client.R;

class PasswordClickListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	PasswordClickListener(ResetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			activity.submitPassword();
			break;
		}
	}
}
