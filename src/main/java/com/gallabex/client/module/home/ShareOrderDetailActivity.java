/*
 * Shows one shared order review. It reads a TechReviewDetail from the extra "UserOrderCommentBean"
 * and fills in the tech head image, name, comment text and praise count, plus an image pager with
 * a dot indicator when imageUrls is present. All of this happens in initListeners, which needs
 * initViews to have run first because the description view and the pager are looked up there.
 * Without that extra, the screen shows only its title.
 */
package com.gallabex.client.module.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.roundimg.RoundedImageView;
import com.normal.mobile.sdk.view.viewpagerindicator.CirclePageIndicator;

import gallery.ImagePagerAdapter;
import app.image.ImageLoadHelper;
import app.shop.TechReviewDetail;

public class ShareOrderDetailActivity extends BaseFragmentActivity {

	private TextView descView;
	private ViewPager pager;
	TechReviewDetail orderComment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_order_detail);
	}
	
	 @Override
	public void onMessage(Message msg) {
		
	}

	@Override
	protected void initViews() { 
		descView = (TextView) findViewById(R.id.tv_desc);
		pager = (ViewPager) findViewById(R.id.pager);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		setTitle("晒单精选");
		// Lets the description scroll inside its own box.
		descView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		if(getIntent().getExtras() != null){
			if(getIntent().getExtras().containsKey("UserOrderCommentBean")){
				orderComment = (TechReviewDetail) getIntent().getExtras().get("UserOrderCommentBean");
				RoundedImageView headView = (RoundedImageView) findViewById(R.id.iv_head);
				ImageLoadHelper.displayWithPlaceholder(orderComment.techHead, headView, R.drawable.gallabex_portrait_default);
				((TextView) findViewById(R.id.tv_name)).setText(orderComment.techAliasName);
				((TextView) findViewById(R.id.tv_desc)).setText(orderComment.commentInfo );
				((TextView) findViewById(R.id.tv_praise_count)).setText(orderComment.priseCount);
				
				// With no image urls, the pager and indicator stay empty.
				if(orderComment.imageUrls != null){
					ImagePagerAdapter adapter = new ImagePagerAdapter(this,orderComment.imageUrls);
					pager.setAdapter(adapter);
					CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
					indicator.setViewPager(pager);
				}
				
				// Taps on the head image go to this package's TechDetailClickListener.
				headView.setOnClickListener(new TechDetailClickListener(this));
			}
		}
	}

}
