/*
 * Shows one technician's profile and starts the booking flow from it. initListeners reads the
 * tech_id extra and starts three loaders (profile, comments, products), which reply through the
 * handler. onMessage routes each reply by its what code to bindTechInfo, showComments or
 * showProducts, and it also applies favorite-state replies. The loaded ShopDetail is kept in
 * techInfo. Favorite toggling, the comment reload after a successful login, and the extras handed
 * to MeifaAppointActivity all read it.
 */
package com.gallabex.client.module.tech.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;
import com.gallabex.client.view.StartView;

import app.image.ImageLoadHelper;
import app.request.CollectTask;
import app.shop.ProductInfo;
import app.shop.ServiceProject;
import app.shop.ShopDetail;
import app.shop.TechReview;
import app.shop.TechWork;
import app.tech.CommentListLoader;
import app.tech.TechInfoLoader;
import app.tech.TechProductLoader;
import app.techlist.TechCommentItem;
import app.util.NumberFormatUtils;

import java.util.ArrayList;

public class TechDetailActivity extends BaseFragmentActivity {
	/**
	 * Request codes. Only REQUEST_SERVICE is handled in onActivityResult, and REQUEST_LOGIN is
	 * compared with the source passed to onSuccess.
	 */
	public static final int REQUEST_TECH_LIST = 201;
	public static final int REQUEST_SERVICE = 202;
	public static final int REQUEST_LOGIN = 205;
	
	private ImageView favoriteView;
	
	private ViewPager pager;
	
	/**
	 * The list received from the product loader, which showProducts reads.
	 */
	private ArrayList products;
	
	/**
	 * Stays null until a non-null 151 reply arrives. toggleFavorite dereferences techInfo.techId,
	 * so the favorite icon only gets its listener once this is set.
	 */
	ShopDetail techInfo;
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Only a non-null object is bound; a null reply leaves the profile views as they were.
		case 151:
			if (msg.obj != null) {
				techInfo = (ShopDetail) msg.obj;
				bindTechInfo();
			}
			
			break;
			
		// A comment list is rendered; a null object, like code 164, falls back to the no-comments
		// state.
		case 161:
			if (msg.obj != null) {
				showComments((ArrayList) msg.obj);
			} else {
				showComments(null);
			}
			
			break;
			
		case 164:
			showComments(null);
			
			break;
			
		// A null product reply is ignored, so the product section keeps whatever visibility its
		// layout gives it.
		case 171:
			if (msg.obj != null) {
				products = (ArrayList) msg.obj;
				showProducts();
			}
			
			break;
			
		// The reply is a string: "1" selects the favorite icon, "0" clears it, and any other value
		// leaves it unchanged.
		case 110:
			if (msg.obj != null) {
				String attentionID = (String) msg.obj;
				
				if ("1".equals(attentionID)) {
					favoriteView.setSelected(true);
				} else if ("0".equals(attentionID)) {
					favoriteView.setSelected(false);
				}
			}
			
			break;
			
		// The icon's state is flipped rather than read from the reply, and the toast reports
		// either an added or a cancelled favorite depending on the new state.
		case 118:
			
			favoriteView.setSelected(!favoriteView.isSelected());
			
			if (favoriteView.isSelected()) {
				showToast("收藏成功");
			} else {
				showToast("取消收藏成功");
			}
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech_detail);
	}
	
	@Override
	protected void initViews() {
		// The header's right-hand image doubles as the favorite toggle; its selected state means
		// favorited.
		favoriteView = (ImageView) findViewById(R.id.iv_head_right);
	}
	
	@Override
	protected void initData() {
		// Only these three views are wired before the profile arrives; bindTechInfo wires the rest
		// once techInfo exists.
		findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
		findViewById(R.id.iv_userphoto).setOnClickListener(clickListener);
		findViewById(R.id.layout_select_server_type).setOnClickListener(clickListener);
	}
	
	@Override
	protected void initListeners() {
		// Without a tech_id extra, nothing is requested and no loading indicator is shown.
		if (getIntent().getExtras() == null
				|| !getIntent().getExtras().containsKey("tech_id")) {
			return;
		}

		String techId = getIntent().getStringExtra("tech_id");
		
		TechInfoLoader techLoader = new TechInfoLoader(handler);
		techLoader.execute(techId);
		
		CommentListLoader commentsLoader = new CommentListLoader(handler);
		// The same comment request, with the same arguments, is repeated in onSuccess.
		commentsLoader.execute(techId, "1", "1");
		
		TechProductLoader product = new TechProductLoader(handler);
		product.execute(techId);
		
		showLoading();
	}
	
	/**
	 * One listener instance is shared by every view this activity wires, except the product rows
	 * and the cancel dialog's positive button.
	 */
	View.OnClickListener clickListener = new TechDetailClickListener(this);
	
	/**
	 * A selected icon means the item is already favorited, so removal goes through a confirmation
	 * dialog. Otherwise a CollectTask is sent with "add", and the icon only flips when the handler
	 * later gets code 118.
	 */
	final void toggleFavorite() {
		
		if (favoriteView.isSelected()) {
			
			showCancelFavoriteDialog();
		} else {
			
			new CollectTask(handler).execute(techInfo.techId, "add");
		}
		
	}
	
	/**
	 * Only the positive button gets an action. Choosing the negative button runs nothing here.
	 */
	private void showCancelFavoriteDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("是否取消已收藏？");
		dialog.setNegativeButton("否", null);
		dialog.setPositiveButton("是", new TechDetailCancelClickListener(this));
		dialog.show();
	}

	@Override
	public void onSuccess(int source) {
		// When the source is REQUEST_LOGIN, toggleFavorite runs again. For any source, the comment
		// list is then reloaded if a profile has been loaded.
		super.onSuccess(source);
		
		if (REQUEST_LOGIN == source) {
			toggleFavorite();
		} 
		
		if (techInfo !=null)
		{
			CommentListLoader commentsLoader = new CommentListLoader(handler);
			commentsLoader.execute(techInfo.techId, "1", "1");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ServiceProject service = null;
		
		// Results other than RESULT_OK are dropped before any extras are read.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case REQUEST_SERVICE:
			if (data == null) {
				return;
			}
			
			// If TechServiceBean is absent, service stays null and no appointment screen is
			// opened, even when an address came back.
			if (data.hasExtra("TechServiceBean")) {
				service = (ServiceProject) data.getSerializableExtra("TechServiceBean");
				
				TextView serviceNameTv = (TextView) findViewById(R.id.tv_service_name);
				TextView servicePriceTv = (TextView) findViewById(R.id.tv_service_price);
				serviceNameTv.setText(service.serviceProjectName);
				// The tech_reference_price format is filled with preMoney converted from cents to
				// yuan.
				servicePriceTv.setText(getResources().getString(R.string.tech_reference_price, NumberFormatUtils.toYuanFromCents(service.preMoney)));
			}
			
			TechWork shopAddress = null;
			
			if (data.hasExtra("ShopAddressBean")) {
				shopAddress = (TechWork) data.getSerializableExtra("ShopAddressBean");
			}
			
			Intent intent = new Intent(this, MeifaAppointActivity.class);
			
			// MeifaAppointActivity starts only when both the service and the shop address were
			// returned; it also receives the loaded techInfo.
			if (service != null && shopAddress != null) {
				intent.putExtra("TechServiceBean", service);
				intent.putExtra("TechInfoBean", techInfo);
				intent.putExtra("ShopAddressBean", shopAddress);
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Fills the profile views from techInfo and re-enables the appoint button. It runs once for
	 * each non-null profile reply.
	 */
	private void bindTechInfo() {
		findViewById(R.id.btn_appoint).setEnabled(true);
		findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
		
		ImageView userPhotoView = (ImageView) findViewById(R.id.iv_userphoto);
		// The portrait loads only for a non-empty URL, with the default portrait drawable as
		// placeholder.
		if (!TextUtils.isEmpty(techInfo.headPortraitUrl)) {
			ImageLoadHelper.displayWithPlaceholder(techInfo.headPortraitUrl, userPhotoView, R.drawable.gallabex_portrait_default);
		}
		
		TextView priceTv = (TextView) findViewById(R.id.tv_price);
		StringBuilder priceBuilder = new StringBuilder();
		// avgMoney is in cents; it is shown as the currency symbol followed by the yuan value.
		priceBuilder.append(getResources().getString(R.string.rmb)).append(NumberFormatUtils.toYuanFromCents(techInfo.avgMoney));
		priceTv.setText(priceBuilder.toString());
		
		TextView commentsTv = (TextView) findViewById(R.id.tv_comment);
		commentsTv.setText(techInfo.commentCount);
		
		((TextView) findViewById(R.id.tv_phone)).setText("电话: " + techInfo.mobile);
		((TextView) findViewById(R.id.tv_job_position)).setText(techInfo.jobPosition);
		((TextView) findViewById(R.id.tv_user_name)).setText(techInfo.aliasName);
		
		// The introduction block is hidden when both the profile and the award text are empty.
		// Otherwise, each of its two rows is shown only when its own text is present.
		if (TextUtils.isEmpty(techInfo.profileInfo) && TextUtils.isEmpty(techInfo.awardInfo)) {
			findViewById(R.id.layout_introduce).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_introduce).setVisibility(View.VISIBLE);
			
			if (!TextUtils.isEmpty(techInfo.profileInfo)) {
				TextView text = (TextView) findViewById(R.id.tv_introduce);
				text.setText(techInfo.profileInfo);
				findViewById(R.id.layout_introduce_1).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.layout_introduce_1).setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(techInfo.awardInfo)) {
				TextView text = (TextView) findViewById(R.id.tv_reward);
				text.setText(techInfo.awardInfo);
				findViewById(R.id.layout_introduce_2).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.layout_introduce_2).setVisibility(View.GONE);
			}
		}
		
		// tv_job_position above is set unconditionally, but this second position label is only
		// revealed for a non-empty jobPosition.
		if (!TextUtils.isEmpty(techInfo.jobPosition)) {
			TextView jobView = (TextView) findViewById(R.id.tv_position);
			jobView.setVisibility(View.VISIBLE);
			jobView.setText(techInfo.jobPosition);
		}
		
		LinearLayout shopAddressLayout = (LinearLayout) findViewById(R.id.layout_shop_address);
		// One inflated row is appended for each workplace, with the separator line hidden on the
		// first row so the list starts without a divider. A null list hides the whole section.
		if (techInfo.shopAddressList != null) {
			int count = techInfo.shopAddressList.size();
			for (int i = 0; i < count; i++) {
				View layout = LayoutInflater.from(this).inflate(R.layout.item_shop_address2, null);
				if (i == 0) {
					layout.findViewById(R.id.line).setVisibility(View.GONE);
				}
				
				TextView nameTv = (TextView) layout.findViewById(R.id.tv_shop_address);
				TextView timeTv = (TextView) layout.findViewById(R.id.tv_week);
				
				nameTv.setText(((TechWork) techInfo.shopAddressList.get(i)).shopAddress);
				timeTv.setText(((TechWork) techInfo.shopAddressList.get(i)).workDescription);
				
				shopAddressLayout.addView(layout);
			}
		} else {
			shopAddressLayout.setVisibility(View.GONE);
		}
		
		((StartView) findViewById(R.id.starview)).setScore(techInfo.scoreNum);
		
		findViewById(R.id.iv_phone).setOnClickListener(clickListener);
		
		// Only "1" marks the favorite here; any other value leaves the icon as initViews left it.
		if ("1".equals(techInfo.isCollect)) {
			favoriteView.setSelected(true);
		}
		
		// The favorite icon gets its listener only here, after techInfo exists, because
		// toggleFavorite reads techInfo.techId.
		favoriteView.setOnClickListener(clickListener);
		findViewById(R.id.layout_comment).setOnClickListener(clickListener);
	}
	
	/**
	 * A null list hides the comment container and shows a no-comments hint in the muted color.
	 * Otherwise, the container is rebuilt and tv_comment_more becomes clickable.
	 */
	private void showComments(ArrayList comments) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_comment_container);
		TextView moreTv = (TextView) findViewById(R.id.tv_comment_more);
		if (comments == null) {
			layout.setVisibility(View.GONE);
			
			moreTv.setText("暂无评论");
			moreTv.setTextColor(getResources().getColor(R.color.pub_color_nine));
			
			return;
		}
		
		layout.setVisibility(View.VISIBLE);
		// Clearing old children stops repeated replies, such as the reload after login, from
		// stacking duplicate rows.
		layout.removeAllViews();
		
		moreTv.setOnClickListener(clickListener);
		
		TextView commentTip = (TextView) findViewById(R.id.tv_comment_tip);
		// The total shown in the tip comes from the first review's commentCount field, not from
		// the list size.
		commentTip.setText(getString(R.string.tech_comment_tip, ((TechReview) comments.get(0)).commentCount));
		// at most four comments are shown here
		int count = 4;
		// For example, 2 reviews give a count of 2, and 10 reviews give 4.
		if (comments.size() < 4) {
			count = comments.size();
		}
		for (int i = 0; i < count; i++) {
			TechCommentItem item = new TechCommentItem(this);
			item.bind((TechReview) comments.get(i));
			
			// Each comment row is shown in compact form, with its detail and header views hidden.
			item.holder.detailView.setVisibility(View.GONE);
			item.holder.headerView.setVisibility(View.GONE);
			
			layout.addView(item.getView());
		}
	}
	
	/**
	 * Reveals the product tip, the divider and the section, then appends one row per product with
	 * its description. For example, 3 products put "3" into the tech_product_tip format.
	 */
	private void showProducts() {
		TextView productTip = (TextView) findViewById(R.id.tv_product_tip);
		productTip.setVisibility(View.VISIBLE);
		productTip.setText(getString(R.string.tech_product_tip, String.valueOf(products.size())));
		
		findViewById(R.id.line_product).setVisibility(View.VISIBLE);
		
		LinearLayout productLayout = (LinearLayout) findViewById(R.id.layout_products);
		findViewById(R.id.layout_product).setVisibility(View.VISIBLE);
		for (int i = 0; i < products.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_tech_product, null);
			TextView descTv = (TextView) view.findViewById(R.id.tv_desc);
			ImageView productIv = (ImageView) view.findViewById(R.id.iv_1);
			
			descTv.setText(((ProductInfo) products.get(i)).productDesc);
			
			// Only products with at least one image URL get their first image loaded and become
			// clickable; the row's tag holds its ProductInfo.
			if (((ProductInfo) products.get(i)).imageUrls != null && ((ProductInfo) products.get(i)).imageUrls.size() > 0) {
				ImageLoadHelper.displayImage((String) ((ProductInfo) products.get(i)).imageUrls.get(0), productIv);
				
				view.setTag(products.get(i));
				view.setOnClickListener(new TechProductImageClickListener(this));
			}
			
			productLayout.addView(view);
		}
	}
}
