/*
 * User-centre page. onCreateView inflates the layout, points every menu row at one shared
 * MyGallabexClickListener and keeps the views that change. onResume then shows either the
 * logged-in header, with avatar and masked phone number, or the login prompt. The user is read
 * from BaseApplication on every resume, so a login made on another screen shows on return.
 */
package com.gallabex.client.module.mymeimao.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoadHelper;
import app.util.NumberFormatUtils;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;

public class MyGallabexFragment extends BaseFragment {
	private RelativeLayout unloginLayout;
	private RelativeLayout loginLayout;
	private ImageView avatarView;
	private TextView phoneView;

	View.OnClickListener clickListener = new MyGallabexClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the root element's layout attributes have
		// no container to apply to.
		View v = LayoutInflater.from(activity).inflate(
				R.layout.layout_my_gallabex, null);
		// 去登录
		v.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
		// 我的优惠券
		v.findViewById(R.id.rlMyCashTicket).setOnClickListener(clickListener);
		// 我的收藏
		v.findViewById(R.id.rlMyFavorite).setOnClickListener(clickListener);
		// 我的晒单
		v.findViewById(R.id.layout_share_order).setOnClickListener(clickListener);
		// 设置
		v.findViewById(R.id.rlSetting).setOnClickListener(clickListener);
		// 美猫热线
		v.findViewById(R.id.rlHotTel).setOnClickListener(clickListener);
		// The logged-in header row is itself clickable and opens the user info screen.
		v.findViewById(R.id.rlUserInfo).setOnClickListener(clickListener);

		bindViews(v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		if (activity.isLoggedIn()) {
			loginLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
			ImageLoadHelper.displayWithPlaceholder(BaseApplication.getInstance().userInfo.headPortraitUrl,
					avatarView, R.drawable.gallabex_portrait_default);
			phoneView.setText(NumberFormatUtils
					.maskPhoneNumber(BaseApplication.getInstance().userInfo.mobile));
		} else {
			unloginLayout.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the header's space in the layout, unlike the GONE used for the login
			// prompt above.
			loginLayout.setVisibility(View.INVISIBLE);
		}
		super.onResume();
	}

	private void bindViews(View v) {
		unloginLayout = (RelativeLayout) v.findViewById(R.id.layout_unlogin);
		loginLayout = (RelativeLayout) v.findViewById(R.id.rlUserInfo);
		avatarView = (ImageView) v.findViewById(R.id.ivUserHead);
		phoneView = (TextView) v.findViewById(R.id.tvUserPhone);
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
