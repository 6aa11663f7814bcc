/*
 * Share sheet for an order: the empty backdrop, the cancel text and the two layout_wx_* rows all
 * use one ShareHomeClickListener. initListeners creates a ShareHelper bound to this activity and
 * reads the WeixinShare passed under "ShareOrderBean". shareBean stays null when that extra is
 * missing. No handler messages are acted on.
 */
package com.gallabex.client.module.order.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.share.WeixinShare;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.module.share.ShareHelper;

/**
 * 分享页面
 */
public class ShareHomePageActivity extends BaseFragmentActivity {
	WeixinShare shareBean;

	ShareHelper shareHelper;

	View.OnClickListener clickListener = new ShareHomeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_home_page);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		findViewById(R.id.view_empty).setOnClickListener(clickListener);
		findViewById(R.id.tv_cancle).setOnClickListener(clickListener);
		findViewById(R.id.layout_wx_friends).setOnClickListener(clickListener);
		findViewById(R.id.layout_wx_pyq).setOnClickListener(clickListener);
	}

	@Override
	protected void initListeners() {
		shareHelper = new ShareHelper(this);
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("ShareOrderBean")) {
			shareBean = (WeixinShare) getIntent().getExtras().get(
					"ShareOrderBean");
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

}
