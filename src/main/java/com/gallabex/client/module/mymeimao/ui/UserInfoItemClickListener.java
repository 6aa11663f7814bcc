/*
 * One click handler for the rows of UserInfoActivity that dispatches on the clicked view's id. The
 * phone, password and address rows each open their own activity through ActivityLauncher, and the
 * logout row asks the activity for its logout dialog. Views with any other id fall through the
 * switch and do nothing.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.view.View;

import app.util.ActivityLauncher;
import com.gallabex.client.R;
import com.gallabex.client.module.mymeimao.ui.userinfo.ResetPasswordActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.ResetUserPhoneActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.UserAddressActivity;

class UserInfoItemClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;

	UserInfoItemClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rlUserPhone:
			ActivityLauncher.launch(activity, ResetUserPhoneActivity.class);
			break;
		case R.id.rlModifyPassword: // 修改登录密码
			ActivityLauncher.launch(activity, ResetPasswordActivity.class);
			break;
		case R.id.rlSetAddress: // 设置默认地址
			ActivityLauncher.launch(activity, UserAddressActivity.class);
			break;
		case R.id.rlLogout: // 注销
			activity.showLogoutDialog();
			break;
		}
	}
}
