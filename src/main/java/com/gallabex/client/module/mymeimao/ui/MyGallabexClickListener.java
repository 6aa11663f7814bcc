/*
 * Routes clicks from the user-centre screen by view id. Login, user info and settings open
 * directly through ActivityLauncher. Cash tickets, favourites and share orders go through the
 * activity's startActivityOrLogin. The hotline row opens the dialer with the number from a string
 * resource, and clicks on any other id do nothing.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.ActivityLauncher;

import com.gallabex.client.R;
import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.mymeimao.ui.shareorder.MyShareOrderActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.MyCashTicketActivity;

class MyGallabexClickListener implements View.OnClickListener {
	final MyGallabexFragment fragment;

	MyGallabexClickListener(MyGallabexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// 登录
			ActivityLauncher.launch(fragment.activity, QuickLoginActvity.class);
			break;
		case R.id.rlUserInfo:
			// 用户信息
			ActivityLauncher.launch(fragment.activity, UserInfoActivity.class);
			break;
		case R.id.rlMyCashTicket:
			// 我的现金券
			fragment.activity.startActivityOrLogin(new Intent(fragment.activity, MyCashTicketActivity.class));
			break;
		case R.id.rlMyFavorite:
			// 我的收藏
			fragment.activity.startActivityOrLogin(new Intent(fragment.activity, MyFavoriteActivity.class));
			break;
		case R.id.layout_share_order:
			// 我的晒单
			fragment.activity.startActivityOrLogin(new Intent(fragment.activity, MyShareOrderActivity.class));
			break;
		case R.id.rlSetting:
			// 设置
			ActivityLauncher.launch(fragment.activity, SettingActivity.class);
			break;
		case R.id.rlHotTel:
			// 打电话
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + fragment.getString(R.string.user_center_hot_tel_num)));
			fragment.startActivity(intent);
			break;
		}
	}
}
