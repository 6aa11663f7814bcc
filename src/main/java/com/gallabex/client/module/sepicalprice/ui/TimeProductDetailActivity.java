/*
 * Shows one discounted time product and lets the user book it. initListeners reads the summary
 * bean from the intent and asks ProductInfoLoader for the full record. The loader's 112 message
 * stores that record as detail, and populateViews fills the screen from detail and the summary's
 * price. The appoint button, through AppointClickListener, builds a PaymentInfo from both beans
 * and opens the time picker for a result. A RESULT_OK reply is forwarded, together with detail, to
 * the booking screen.
 */
package com.gallabex.client.module.sepicalprice.ui;

import app.image.ImageLoadHelper;
import app.json.Appointment;
import app.json.PaymentInfo;
import app.json.TimeSlot;
import app.seltalix.ProductInfoLoader;
import app.util.NumberFormatUtils;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.module.appointment.ui.SelectAppointTimeActivity;
import com.gallabex.client.view.ClockView;
import com.gallabex.client.view.StartView;

import java.util.ArrayList;

public class TimeProductDetailActivity extends BaseFragmentActivity {
	/**
	 * Full product record; null until a 112 message with an object arrives, which
	 * AppointClickListener checks before booking.
	 */
	Appointment detail;
	/**
	 * Bean passed in by the list screen; supplies the ids for the lookup, the technician id for
	 * booking and the displayed new price.
	 */
	private Appointment summary;
	/**
	 * Built in populateViews, so it is null until detail has loaded.
	 */
	DetailViews views;
	View.OnClickListener clickListener = new AppointClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_product_detail);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Holds the looked-up detail views so that listeners in this package, such as
	 * ProductNameClickListener, can reach them through views.
	 */
	public static class DetailViews {
		public ImageView userPhoto;
		public ImageView serviceTypeIcon;
		public TextView shopName;
		public TextView userName;
		public TextView jobPosition;
		public TextView newPrice;
		public TextView shopAddress;
		public TextView distance;
		public TextView oldPrice;
		public TextView spareText;
		public ClockView clockView;
		public TextView dayStatus;
		public TextView date;
		public TextView date2;
		public ImageView productImage;
		public TextView timeDetail;
		public TextView productName;
		public TextView productDetail;
	}

	/**
	 * Packs the booking request into PaymentInfo's generic fields: the technician id, the
	 * pre-service time mode, the product id and the work hours, with status 2. detail is only set
	 * after summary, so the appoint listener's detail check covers both.
	 */
	final void gotoSelectAppointTime() {
		PaymentInfo bean = new PaymentInfo();
		bean.name = summary.techId;
		bean.code = detail.preServiceTimeMode;
		bean.desc = detail.serviceProductId;
		bean.note = detail.serviceWorkHours;
		bean.status = 2;
		Intent intent = new Intent(this, SelectAppointTimeActivity.class);
		intent.putExtra("ReqTeachPlansData", bean);
		// The picker's reply comes back to onActivityResult under REQUEST_APPOINT.
		startActivityForResultOrLogin(intent, REQUEST_APPOINT);
	}

	public static final int REQUEST_APPOINT = 201;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replies other than RESULT_OK are dropped, as are request codes other than
		// REQUEST_APPOINT.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_APPOINT:
				handleAppointResult(data);
				break;
			}
		}
	}

	/**
	 * Copies every extra the time picker returned and adds the full detail under the same key the
	 * list screen used for the summary bean.
	 */
	private void handleAppointResult(Intent data) {
		Intent intent = new Intent(this, MeifaAppointActivity.class);
		intent.putExtras(data);
		intent.putExtra("TimeProductBean", detail);
		startActivity(intent);
	}

	@Override
	protected void initListeners() {
		// Without the TimeProductBean extra no request is sent and the screen is never filled.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("TimeProductBean")) {
			summary = (Appointment) getIntent().getExtras().get(
					"TimeProductBean");
			ProductInfoLoader loader = new ProductInfoLoader(handler);
			// The lookup sends the technician id, the product id and the app's current longitude
			// and latitude.
			loader.onMessages(summary.techId, summary.serviceProductId,
					BaseApplication.getInstance().locateInfo.longitude,
					BaseApplication.getInstance().locateInfo.latitude);
			showLoading();
		}
	}

	/**
	 * Runs on each 112 message with an object. It looks every view up again, rebuilds views, and
	 * fills them from detail, except the new price, which comes from summary.
	 */
	private void populateViews() {
		views = new DetailViews();
		views.userPhoto = (ImageView) findViewById(R.id.iv_userphoto);
		views.serviceTypeIcon = (ImageView) findViewById(R.id.iv_servicetype);
		views.shopName = (TextView) findViewById(R.id.tv_shopname);
		views.userName = (TextView) findViewById(R.id.tv_user_name);
		views.jobPosition = (TextView) findViewById(R.id.tv_job_position);
		views.newPrice = (TextView) findViewById(R.id.tv_price_new);
		views.shopAddress = (TextView) findViewById(R.id.tv_shop_address);
		views.distance = (TextView) findViewById(R.id.tv_distance);
		views.oldPrice = (TextView) findViewById(R.id.tv_price_old);
		// strike-through old price, anti-aliased
		views.oldPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		views.clockView = (ClockView) findViewById(R.id.iv_clock);
		views.dayStatus = (TextView) findViewById(R.id.tv_day_status);
		views.date = (TextView) findViewById(R.id.tv_date);
		views.date2 = (TextView) findViewById(R.id.tv_date_2);
		views.productImage = (ImageView) findViewById(R.id.iv_product);
		views.timeDetail = (TextView) findViewById(R.id.tv_time_detail);
		views.productName = (TextView) findViewById(R.id.tv_productname);
		views.productDetail = (TextView) findViewById(R.id.tv_product_detail);
		// The product image is scaled to the screen width.
		ImageLoadHelper.displayScaledHeight(detail.serviceProductUrlBig,
				views.productImage, BaseApplication.getInstance().screenWidth);
		// serviceType values "1" and "2" pick one of two badge images; any other value, including
		// null, hides the badge.
		if ("1".equals(detail.serviceType)) {
			views.serviceTypeIcon.setVisibility(View.VISIBLE);
			views.serviceTypeIcon.setImageResource(R.drawable.mark_goshop);
		} else if ("2".equals(detail.serviceType)) {
			views.serviceTypeIcon.setVisibility(View.VISIBLE);
			views.serviceTypeIcon.setImageResource(R.drawable.mark_gohome);
		} else {
			views.serviceTypeIcon.setVisibility(View.GONE);
		}
		// A null or empty avatar URL shows the default photo directly, without starting a load.
		if (!TextUtils.isEmpty(detail.headPortraitUrl)) {
			ImageLoadHelper.displayWithPlaceholder(detail.headPortraitUrl,
					views.userPhoto, R.drawable.default_user_photo);
		} else {
			views.userPhoto.setImageResource(R.drawable.default_user_photo);
		}
		views.userName.setText(detail.aliasName);
		// Both prices are stored in cents and converted for display: the new price from summary,
		// the old price from detail.
		views.newPrice.setText(getResources().getString(R.string.rmb)
				+ NumberFormatUtils.toYuanFromCents(summary.serviceProductPrice));
		views.distance.setText(getResources().getString(
				R.string.appoint_distance_prefix)
				+ NumberFormatUtils.formatDistance(detail.distance));
		views.oldPrice.setText(getResources().getString(R.string.rmb)
				+ NumberFormatUtils.toYuanFromCents(detail.oldProductPrice));
		views.clockView.setSegments(detail.activeTimeList);
		// The morning or afternoon label follows only the first slot; with no slots the label
		// keeps its layout text.
		if (detail.activeTimeList != null && !detail.activeTimeList.isEmpty()) {
			TimeSlot slot = (TimeSlot) detail.activeTimeList.get(0);
			if (slot.isMorning) {
				views.dayStatus.setText(getResources().getString(
						R.string.time_special_morning));
			} else {
				views.dayStatus.setText(getResources().getString(
						R.string.time_special_afternoon));
			}
		}
		views.date.setText(detail.activeDateText);
		views.date2.setText(detail.activeDateText);
		views.clockView.setSegments(detail.activeTimeList);
		views.shopAddress.setText(detail.address);
		views.jobPosition.setText(detail.jobPosition);
		views.shopName.setText(detail.shopName);
		StartView starView = (StartView) findViewById(R.id.starview);
		starView.setRating(detail.integral);
		// Joins the slot labels one per line, with i skipping the newline before the first label;
		// slots "A" and "B" give "A\nB".
		StringBuffer sb = new StringBuffer();
		int i = 0;
		if (detail.activeTimeList != null) {
			for (TimeSlot slot : (ArrayList<TimeSlot>) detail.activeTimeList) {
				if (i != 0) {
					sb.append("\n");
				}
				sb.append(slot.label);
				i++;
			}
		}
		views.timeDetail.setText(sb.toString());
		views.productName.setText(detail.serviceProductName);
		// Attached here because the listener reads views, which exists only from this call on.
		views.productName.setOnClickListener(new ProductNameClickListener(this));
		// Builds the description text, then a blank line, then the project type, the work time in
		// minutes and the keep days, each on its own line.
		StringBuffer desc = new StringBuffer();
		desc.append(detail.serviceProductDesc).append("\n\n");
		desc.append("类型:").append(detail.serviceProjectName).append("\n");
		desc.append("服务耗时:").append(detail.serviceWorkHours).append("分钟")
				.append("\n");
		desc.append("保持:").append(detail.serviceKeepDays).append("天");
		views.productDetail.setText(desc.toString());

	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 112:
			if (message.obj != null) {
				this.detail = (Appointment) message.obj;
				populateViews();
			}
			break;
		}
	}

}
