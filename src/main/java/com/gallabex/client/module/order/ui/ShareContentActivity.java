/*
 * Loads the stored comment for one order and technician with OrderCommentTask and shows its image
 * and text. The ids come from the "order_id" and "tech_id" extras; without any extras nothing is
 * requested. The reply (message 210) fills shareInfo, which showShareContent renders. The confirm
 * button goes to ShareContentClickListener.
 */
package com.gallabex.client.module.order.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoadHelper;
import app.order.OrderCommentTask;
import app.share.WeixinShare;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

/**
 * 评价页面分享内容
 */
public class ShareContentActivity extends BaseFragmentActivity {
	WeixinShare shareInfo;
	private String orderId, techId;

	View.OnClickListener clickListener = new ShareContentClickListener(this);

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 210:
			if (msg.obj != null) {
				shareInfo = (WeixinShare) msg.obj;
				showShareContent();
			}
			break;
		}

	}

	
	/**
	 * Needs shareInfo to be set, so it is called only from onMessage after a non-null reply. Only
	 * the image and the comment text are filled.
	 */
	private void showShareContent() {
		ImageView img = (ImageView) findViewById(R.id.img);
		TextView address = (TextView) findViewById(R.id.tv_address);
		TextView content = (TextView) findViewById(R.id.tv_content);
		ImageLoadHelper.displayImage(shareInfo.urlList, img);
		content.setText(shareInfo.commentInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_order);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
	}
	
	@Override
	protected void initListeners() {
		setTitle("分享内容");
		// The loading indicator is shown only when a request is actually started.
		if (getIntent().getExtras() != null) {
			orderId = getIntent().getStringExtra("order_id");
			techId = getIntent().getStringExtra("tech_id");
			OrderCommentTask task = new OrderCommentTask(handler);
			task.onMessages(orderId, techId);
			showLoading();
		}
	}
}
