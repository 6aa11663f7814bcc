/*
 * Shows the user's avatar, phone, city and default address, read in initListeners from
 * BaseApplication's userInfo and locateInfo. Every row click goes to one
 * UserInfoItemClickListener. showLogoutDialog asks for confirmation before LogoutClickListener
 * acts.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoadHelper;
import app.json.Address;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;

import java.util.ArrayList;

public class UserInfoActivity extends BaseFragmentActivity {

	private ImageView headView;
	private TextView phoneView;
	private TextView cityView;
	private TextView addressView;

	View.OnClickListener clickListener = new UserInfoItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
	}

	@Override
	protected void initViews() {
		setTitle(getString(R.string.user_info_title));
		headView = (ImageView) findViewById(R.id.ivUserHead);
		phoneView = (TextView) findViewById(R.id.tvUserPhone);
		cityView = (TextView) findViewById(R.id.tvUserCity);
		addressView = (TextView) findViewById(R.id.tvUserDefaultAddress);
	}

	@Override
	protected void initData() {
		// 用户头像
		findViewById(R.id.rlUserHead).setOnClickListener(clickListener);
		// 用户电话
		findViewById(R.id.rlUserPhone).setOnClickListener(clickListener);
		// 修改用户密码
		findViewById(R.id.rlModifyPassword).setOnClickListener(clickListener);
		// 修改所在城市
		findViewById(R.id.rlModifyCity).setOnClickListener(clickListener);
		// 默认地址
		findViewById(R.id.rlSetAddress).setOnClickListener(clickListener);
		// 退出登录
		findViewById(R.id.rlLogout).setOnClickListener(clickListener);
	}

	final void showLogoutDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("猫客，真的要退出美猫吗？");
		dialog.setNegativeButton("取消", null);
		dialog.setPositiveButton("退出", new LogoutClickListener(this));
		dialog.show();
	}

	@Override
	protected void initListeners() {
		// userInfo is read without a null check, so this screen expects a logged-in user.
		ImageLoadHelper.displayImage(BaseApplication.getInstance().userInfo.headPortraitUrl,
				headView);
		phoneView.setText(BaseApplication.getInstance().userInfo.mobile);
		cityView.setText(BaseApplication.getInstance().locateInfo.cityName);
		// Stays empty unless an address is flagged as default; an empty result leaves addressView
		// with the layout's text.
		String defaultAddress = "";
		if (null != BaseApplication.getInstance().userInfo.addressList) {
			ArrayList addresses = BaseApplication.getInstance().userInfo.addressList;
			for (int i = 0; i < addresses.size(); i++) {
				// Takes the first entry flagged "1", and "1".equals also handles a null flag.
				// Example: flags "0", "1", "1" select the second address.
				if ("1".equals(((Address) addresses.get(i)).defaultFlag)) {
					defaultAddress = ((Address) addresses.get(i)).address;
					break;
				}
			}
		}
		if (!"".equals(defaultAddress)) {
			addressView.setText(defaultAddress);
		}
	}

	@Override
	public void onMessage(Message msg) {
	}
}
