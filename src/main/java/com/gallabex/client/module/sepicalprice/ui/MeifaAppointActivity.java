package com.gallabex.client.module.sepicalprice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.bean.ServiceAddress;
import com.gallabex.client.bean.TeachPlansRequest;
import com.gallabex.client.bean.TimeProduct;
import com.gallabex.client.module.appointment.bean.AppointTimeData;
import com.gallabex.client.module.appointment.ui.SelectAppointTimeActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.UserAddressActivity;
import com.gallabex.client.module.order.request.OrderSubmitter;
import com.gallabex.client.module.order.bean.OrderParams;
import com.gallabex.client.module.sepicalprice.dialog.VerifyCallback;
import com.gallabex.client.module.sepicalprice.dialog.VerifyCodeDialog;
import com.gallabex.client.util.PriceFormatter;
import com.gallabex.client.view.MessageDialog;
import com.normal.mobile.sdk.util.Validator;

/**
 * 特惠预约
 */
public class MeifaAppointActivity extends BaseFragmentActivity {

	private AppointViews views;
	private TimeProduct tp;
	private AppointTimeData selectData;

	private View.OnClickListener clickListener = new ClickHandler(this);
	OrderParams order;

	VerifyCallback verifyListener = new VerifyHandler(this);

	/**
	 * Passes the current selection so the picker can start from it. The result returns under
	 * request code 202.
	 */
	void startSelectTime() {

		TeachPlansRequest data = new TeachPlansRequest();
		data.workerId = tp.workerId;
		data.shopId = tp.shopId;
		data.productId = tp.productId;
		data.duration = tp.duration;
		data.selectedTime = selectData;

		Intent intent = new Intent(MeifaAppointActivity.this,
				SelectAppointTimeActivity.class);
		intent.putExtra("ReqTeachPlansData", data);
		launchForResult(intent, 202);
	}

	private void bindData() {

		// Other worker type codes keep the "预约" title from initData and leave the worker type
		// label unset.
		if ("1003".equals(tp.workerType)) {
			setTitleRes(R.string.appoint_title_meifa);
			views.workerType.setText("美发师");
		} else if ("1000".equals(tp.workerType)) {
			setTitleRes(R.string.appoint_title_meijia);
			views.workerType.setText("美甲师");
		} else if ("1002".equals(tp.workerType)) {
			setTitleRes(R.string.appoint_title_zuliao);
			views.workerType.setText("足疗师");
		}

		String phone = "";
		if (BaseApplication.getInstance().userInfo != null) {

			views.phone.setText(BaseApplication.getInstance().userInfo.phone);
			// This local holds the name for the username field. When it is empty, it falls back to
			// the name saved after the last successful order.
			phone = BaseApplication.getInstance().userInfo.name;
		}
		if (TextUtils.isEmpty(phone)) {

			phone = BaseApplication.getInstance().getPreference("order_last_username", "");
		}
		views.username.setText(phone);

		views.serviceLong.setText(tp.duration + getString(R.string.time_special_minutes));
		views.workerName.setText(tp.workerName);
		views.serviceType.setText(tp.serviceType);

		// "1": the service address comes with the product and cannot be changed
		if ("1".equals(tp.addressType)) {
			views.addressView.setVisibility(View.VISIBLE);
			views.addressView.setText(tp.address);
			order.address = tp.address;
			findViewById(R.id.iv_arrow_address).setVisibility(View.GONE);
		} else {
			views.address.setVisibility(View.VISIBLE);
			findViewById(R.id.iv_arrow_address).setOnClickListener(clickListener);
		}
		// In the fixed-address case this field stays hidden, and submitAppoint never copies it
		// into the order.
		views.address.setText(tp.address);

		order.productId = tp.productId;
		order.productName = tp.productName;
		order.serviceTypeId = tp.serviceTypeId;
		order.serviceType = tp.serviceType;
		order.workerType = tp.workerType;
		order.workerId = tp.workerId;
		order.workerName = tp.workerName;

		refreshPriceAndTime();
	}

	private void refreshPriceAndTime() {

		// The selected slot's price, when present, replaces the product price for both display and
		// order.
		if (selectData != null && selectData.priceInfo != null) {
			views.price.setText(getResources().getString(R.string.app_money_rmb_preunit)
					+ PriceFormatter.format(selectData.priceInfo.price));
			order.price = selectData.priceInfo.price;
		} else {
			views.price.setText(getResources().getString(R.string.app_money_rmb_preunit)
					+ PriceFormatter.format(tp.price));
			order.price = tp.price;
		}

		if (selectData != null) {
			StringBuffer servicetime = new StringBuffer();

			// selectData.month is zero-based, so it is shown one higher; hour "9" on the half hour
			// displays as "9:30".
			servicetime.append(selectData.year).append("-").append(selectData.month + 1)
					.append("-").append(selectData.day).append(" ")
					.append(selectData.hour).append(":");
			// Slots fall only on the hour or the half hour, so the minutes are always "00" or
			// "30".
			if (selectData.onTheHour) {
				servicetime.append("00");
			} else {
				servicetime.append("30");
			}
			views.serviceTime.setText(servicetime);

			// date, two-digit hour, then minutes and seconds
			StringBuffer serviceTimeParam = new StringBuffer();
			serviceTimeParam.append(selectData.date);
			if (selectData.hour.length() == 1) {
				serviceTimeParam.append("0");
			}
			serviceTimeParam.append(selectData.hour);
			if (selectData.onTheHour) {
				serviceTimeParam.append("0000");
			} else {
				serviceTimeParam.append("3000");
			}

			order.serviceTime = serviceTimeParam.toString();
		}
	}

	void openAddressSelect() {

		Intent intent = new Intent(this, UserAddressActivity.class);
		intent.putExtra("param_model", "select");
		// The last chosen address is passed so the list can mark it.
		if (address != null) {
			intent.putExtra("ServiceAdressBean", address);
		}
		launchForResult(intent, 203);
	}

	void submitAppoint() {

		String username = views.username.getText().toString();
		String phone = views.phone.getText().toString();
		String address = views.address.getText().toString();
		if (TextUtils.isEmpty(username)) {

			showToast("请输入您的姓名");
		} else if (TextUtils.isEmpty(phone)) {

			showToast("请输入您的联系方式");
		} else if (!Validator.isPhoneNumber(phone)) {

			showToast("请输入正确的联系方式");
		} else if (!"1".equals(tp.addressType) && TextUtils.isEmpty(address)) {

			showToast("请输入为您服务的地址");
		} else if (!validateTime()) {
			showError(handler);
		} else {

			if (!"1".equals(tp.addressType)) {

				order.address = address;
			}

			order.username = username;
			order.phone = phone;

			// no verify code yet: ask for it before placing the order
			if (TextUtils.isEmpty(order.verifyCode)) {

				new VerifyCodeDialog(this, verifyListener, phone).show();
			} else {
				placeOrder();
			}
		}
	}

	void placeOrder() {
		// Rechecked here because onVerified calls this directly, without the checks in
		// submitAppoint.
		if (validateTime()) {
			OrderSubmitter os = new OrderSubmitter(handler);
			os.setParams(order);
			// The success result comes back through handler.
			os.submit();
			showLoadingDialog();
		}
	}

	private void showSuccessDialog() {

		MessageDialog dialog = new MessageDialog(this);
		// Not dismissible, so the user must press the confirm button.
		dialog.setDismissible(false);
		dialog.setMessage("预约成功");
		dialog.setPositiveButton("确定", new DialogConfirmHandler(this));
		dialog.show();
	}

	@Override
	protected void initViews() {

		views = new AppointViews(this);

		views.phone = (EditText) findViewById(R.id.et_phone);
		views.username = (EditText) findViewById(R.id.et_username);
		views.address = (EditText) findViewById(R.id.et_service_address);
		views.serviceTime = (TextView) findViewById(R.id.tv_service_time);
		views.serviceType = (TextView) findViewById(R.id.tv_service_type);
		views.workerName = (TextView) findViewById(R.id.tv_worker_name);
		views.serviceLong = (TextView) findViewById(R.id.tv_service_long);
		views.price = (TextView) findViewById(R.id.tv_service_price);
		views.addressView = (TextView) findViewById(R.id.tv_service_address);
		views.workerType = (TextView) findViewById(R.id.tv_worker_type);
	}

	@Override
	protected void bindListeners() {

		findViewById(R.id.layout_service_time).setOnClickListener(clickListener);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 117:
			// The name is saved so bindData can prefill it next time.
			BaseApplication.getInstance().putPreference("order_last_username",
					views.username.getText().toString());
			showSuccessDialog();
			break;
		}
	}

	@Override
	protected void initData() {

		setTitleText("预约");

		// Created before the extras check so order is never null. Without extras, tp stays null,
		// the appoint button gets no listener and bindData is not called.
		order = new OrderParams();

		Bundle b = getIntent().getExtras();
		if (b == null) {
			return;
		}
		// Read before bindData, because refreshPriceAndTime uses it.
		if (b.containsKey("SelectTimeData")) {
			selectData = (AppointTimeData) b.get("SelectTimeData");
		}

		if (b.containsKey("TimeProductBean")) {
			tp = (TimeProduct) b.get("TimeProductBean");
			findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
			bindData();
		}
	}

	private ServiceAddress address;

	@Override
	public void onVerified(int success) {
		super.onVerified(success);
		placeOrder();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 202:
				if (data.getExtras().containsKey("SelectTimeData")) {

					selectData = (AppointTimeData) data.getExtras().get(
							"SelectTimeData");
					refreshPriceAndTime();
				}
				break;
			case 203:
				if (data.getExtras() != null && data.getExtras().containsKey("ServiceAdressBean")) {

					// Kept for the next openAddressSelect. Only the text field feeds order.address
					// at submit.
					address = (ServiceAddress) data.getExtras().get(
							"ServiceAdressBean");
					views.address.setText(address.address);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_meifa);
	}
}
