/*
 * Runs a booking screen for a special-price service appointment: it shows the appointment passed
 * in the extras, collects a contact name, phone, address and time slot, and submits an advance
 * order. Several steps fill the shared order object: bindData and refreshPriceAndTime fill it from
 * the appointment and the chosen slot, and submitAppoint adds the contact details. Time and
 * address pickers are launched with request codes 202 and 203, and onActivityResult handles their
 * results. Without a verify code, a dialog asks for one before placeOrder runs, and a message with
 * what 117 counts as success.
 */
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
import com.gallabex.client.module.appointment.bean.AppointTimeData;
import com.gallabex.client.module.appointment.ui.SelectAppointTimeActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.UserAddressActivity;
import com.gallabex.client.view.ConfirmDialog;
import com.normal.mobile.sdk.util.Validator;

import app.json.Address;
import app.json.Appointment;
import app.json.PaymentInfo;
import app.order.AdvanceOrderInfo;
import app.tech.AdvanceOrderSubmitter;
import app.util.NumberFormatUtils;
import app.verifycode.VerifyCodeDialog;
import app.verifycode.VerifyCodeDialog.VerifyCallback;

/**
 * 特惠预约
 */
public class MeifaAppointActivity extends BaseFragmentActivity {

	private AppointViews views;
	private Appointment appointment;
	/**
	 * Chosen time slot, taken from the extras or a 202 result. It stays null until one is chosen,
	 * and then no service time reaches the order.
	 */
	private AppointTimeData selectData;

	private View.OnClickListener clickListener = new ClickHandler(this);
	/**
	 * Built in initData before any extras are read. Fields are added to it in steps until
	 * placeOrder hands it to the submitter.
	 */
	AdvanceOrderInfo order;
	/**
	 * While this is empty, submitAppoint opens the verify dialog instead of placing the order.
	 */
	String verifyCode;

	VerifyCallback verifyListener = new VerifyHandler(this);

	void startSelectTime() {

		// PaymentInfo's general fields carry the tech, product and duration, along with the
		// current selection, so the picker can start from it.
		PaymentInfo data = new PaymentInfo();
		data.name = appointment.techId;
		data.desc = appointment.serviceProductId;
		data.note = appointment.serviceWorkHours;
		data.selectedTime = selectData;

		Intent intent = new Intent(MeifaAppointActivity.this,
				SelectAppointTimeActivity.class);
		intent.putExtra("ReqTeachPlansData", data);
		launchForResult(intent, 202);
	}

	private void bindData() {

		// The service type id picks the title and worker label. Any other id keeps the title set
		// in initData.
		if ("1003".equals(appointment.serviceTypeId)) {
			setTitleRes(R.string.appoint_title_meifa);
			views.workerType.setText("美发师");
		} else if ("1000".equals(appointment.serviceTypeId)) {
			setTitleRes(R.string.appoint_title_meijia);
			views.workerType.setText("美甲师");
		} else if ("1002".equals(appointment.serviceTypeId)) {
			setTitleRes(R.string.appoint_title_zuliao);
			views.workerType.setText("足疗师");
		}

		String username = "";
		if (BaseApplication.getInstance().userInfo != null) {

			views.phone.setText(BaseApplication.getInstance().userInfo.mobile);
		}
		if (TextUtils.isEmpty(username)) {

			// The name saved by onMessage after the last successful order fills the name field.
			username = BaseApplication.getInstance().getPreference("order_last_username", "");
		}
		views.username.setText(username);

		// The duration is shown as the work-hours value followed by the minutes suffix string.
		views.serviceLong.setText(appointment.serviceWorkHours + getString(R.string.time_special_minutes));
		views.workerName.setText(appointment.aliasName);
		views.serviceType.setText(appointment.serviceProjectName);

		// "1": the service address comes with the product and cannot be changed
		if ("1".equals(appointment.serviceType)) {
			views.addressView.setVisibility(View.VISIBLE);
			views.addressView.setText(appointment.address);
			order.shopAddress = appointment.address;
			findViewById(R.id.iv_arrow_address).setVisibility(View.GONE);
		} else {
			views.address.setVisibility(View.VISIBLE);
			findViewById(R.id.iv_arrow_address).setOnClickListener(clickListener);
		}
		// This prefills the editable address. For other service types, it is the default that
		// submitAppoint reads.
		views.address.setText(appointment.address);

		// Order type "0" means no product id was given, and "1" means a product is being booked.
		order.orderType = TextUtils.isEmpty(appointment.serviceProductId) ? "0" : "1";
		order.serviceProjectId = appointment.serviceProjectId;
		order.serviceProductId = appointment.serviceProductId;
		order.techId = appointment.techId;

		refreshPriceAndTime();
	}

	private void refreshPriceAndTime() {

		// The selected slot's price, when present, replaces the product price shown.
		if (selectData != null && selectData.timeSlot != null) {
			// Prices are in cents and are converted to yuan behind the currency prefix.
			views.price.setText(getResources().getString(R.string.app_money_rmb_preunit)
					+ NumberFormatUtils.toYuanFromCents(selectData.timeSlot.activePrice));
		} else {
			views.price.setText(getResources().getString(R.string.app_money_rmb_preunit)
					+ NumberFormatUtils.toYuanFromCents(appointment.serviceProductPrice));
		}

		if (selectData != null) {
			StringBuffer servicetime = new StringBuffer();

			// month + 1 turns a zero-based month into the usual calendar number.
			servicetime.append(selectData.year).append("-").append(selectData.month + 1)
					.append("-").append(selectData.day).append(" ")
					.append(selectData.hour).append(":");
			if (!selectData.halfHour) {
				servicetime.append("00");
			} else {
				servicetime.append("30");
			}
			views.serviceTime.setText(servicetime);

			// date, two-digit hour, then minutes and seconds
			StringBuffer serviceTimeParam = new StringBuffer();
			// For hour "9" with halfHour set, this builds the date followed by "093000". That is
			// the only place preServiceTime is set, so validateTime stays false until a slot
			// exists.
			serviceTimeParam.append(selectData.date);
			if (selectData.hour.length() == 1) {
				serviceTimeParam.append("0");
			}
			serviceTimeParam.append(selectData.hour);
			if (!selectData.halfHour) {
				serviceTimeParam.append("0000");
			} else {
				serviceTimeParam.append("3000");
			}

			order.preServiceTime = serviceTimeParam.toString();
		}
	}

	void openAddressSelect() {

		Intent intent = new Intent(this, UserAddressActivity.class);
		intent.putExtra("param_model", "select");
		// A previously picked address is passed back so the picker can show it. It is null until
		// the first 203 result.
		if (address != null) {
			intent.putExtra("ServiceAdressBean", address);
		}
		launchForResult(intent, 203);
	}

	void submitAppoint() {

		String username = views.username.getText().toString();
		String phone = views.phone.getText().toString();
		String address = views.address.getText().toString();
		// The checks run in order, and only the first failing one shows a toast.
		if (TextUtils.isEmpty(username)) {

			showToast("请输入您的姓名");
		} else if (TextUtils.isEmpty(phone)) {

			showToast("请输入您的联系方式");
		} else if (!Validator.isPhoneNumber(phone)) {

			showToast("请输入正确的联系方式");
		} else if (!"1".equals(appointment.serviceType) && TextUtils.isEmpty(address)) {

			showToast("请输入为您服务的地址");
		} else if (!validateTime()) {
			showToast("请选择预约时间");
		} else {

			// For service type "1", shopAddress was already fixed from the appointment in
			// bindData.
			if (!"1".equals(appointment.serviceType)) {

				order.shopAddress = address;
			}

			order.contactName = username;

			// no verify code yet: ask for it before placing the order
			if (TextUtils.isEmpty(verifyCode)) {

				new VerifyCodeDialog(this, verifyListener, phone).show();
			} else {
				placeOrder();
			}
		}
	}

	void placeOrder() {
		// Checked again because onVerified also calls this directly.
		if (validateTime()) {
			// The submitter reports through the handler. A message with what 117 reaches onMessage
			// as success.
			AdvanceOrderSubmitter submitter = new AdvanceOrderSubmitter(handler);
			submitter.setOrderInfo(order);
			submitter.execute();
			showLoadingDialog();
		}
	}

	private void showSuccessDialog() {

		ConfirmDialog dialog = new ConfirmDialog(this);
		// Not cancelable, so the user has to press the confirm button to leave it.
		dialog.setDialogCancelable(false);
		dialog.setMessage("预约成功");
		dialog.setPositiveButton("确定", new DialogConfirmHandler(this));
		dialog.show();
	}

	@Override
	protected void initViews() {

		// The view holder is filled here before initData, because bindData writes to these fields.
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
	protected void initListeners() {

		findViewById(R.id.layout_service_time).setOnClickListener(clickListener);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 117:
			// The entered name is stored so the next booking starts with it prefilled.
			BaseApplication.getInstance().putPreference("order_last_username",
					views.username.getText().toString());
			showSuccessDialog();
			break;
		}
	}

	@Override
	protected void initData() {

		setTitleText("预约");

		// Created before the extras check so order is never null. Without extras, appointment stays null,
		// the appoint button gets no listener and bindData is not called.
		order = new AdvanceOrderInfo();

		Bundle b = getIntent().getExtras();
		if (b == null) {
			return;
		}
		if (b.containsKey("SelectTimeData")) {
			selectData = (AppointTimeData) b.get("SelectTimeData");
		}

		if (b.containsKey("TimeProductBean")) {
			appointment = (Appointment) b.get("TimeProductBean");
			// The appoint button only gets a listener when an appointment is present, so the
			// screen cannot submit without one.
			findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
			bindData();
		}
	}

	/**
	 * The last address returned by the picker. submitAppoint reads the text field, not this
	 * object.
	 */
	private Address address;

	boolean validateTime() {
		return !TextUtils.isEmpty(order.preServiceTime);
	}

	@Override
	public void onVerified(int success) {
		// The order is placed after the base handling, and placeOrder checks the time first.
		super.onVerified(success);
		placeOrder();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave the selection and address unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 202:
				if (data.getExtras().containsKey("SelectTimeData")) {

					selectData = (AppointTimeData) data.getExtras().get(
							"SelectTimeData");
					// Recomputes the shown price and time, and order.preServiceTime, for the new
					// slot.
					refreshPriceAndTime();
				}
				break;
			case 203:
				if (data.getExtras() != null && data.getExtras().containsKey("ServiceAdressBean")) {

					// Kept for the next openAddressSelect. Only the text field feeds order.shopAddress
					// at submit.
					address = (Address) data.getExtras().get(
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
		// The views used by initViews come from this layout.
		setContentView(R.layout.activity_appoint_meifa);
	}
}
