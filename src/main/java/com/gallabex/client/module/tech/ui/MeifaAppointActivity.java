/*
 * Shows a booking form for one service at one shop, fills it from intent extras, and submits it as
 * an AdvanceOrderInfo. initData copies the time, tech, service and shop extras into fields and
 * into the order. fillForm then displays them with the user's phone and the last-used name, and
 * showSelectedTime sets both the displayed time and the order's preServiceTime. The time row opens
 * SelectAppointTimeActivity, whose RESULT_OK result replaces the time. The appoint button
 * validates the name and time, requests login if needed, then runs AdvanceOrderSubmitter with
 * handler; a message with what 117 saves the name and shows a success dialog.
 */
package com.gallabex.client.module.tech.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.filter.CityInfo;
import app.shop.ServiceProject;
import app.shop.ShopDetail;
import app.shop.TechWork;
import app.tech.AdvanceOrderSubmitter;
import app.util.DateFormatter;
import app.util.NumberFormatUtils;

import app.order.AdvanceOrderInfo;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;

public class MeifaAppointActivity extends BaseFragmentActivity {
    private ViewHolder viewHolder;
    private ShopDetail techInfo;
    private ServiceProject techService;
    private TechWork shopAddress;
    private CityInfo selectedTime;
    /**
     * The order under construction: extras, the form and the time picker each fill parts of it,
     * and it is sent as it stands on submit.
     */
    private AdvanceOrderInfo appointOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_meifa);
    }

    @Override
    protected void initViews() {
        viewHolder = new ViewHolder();
        viewHolder.phoneText = (TextView) findViewById(R.id.et_phone);
        viewHolder.usernameInput = (EditText) findViewById(R.id.et_username);

        viewHolder.serviceTimeText = (TextView) findViewById(R.id.tv_service_time);
        viewHolder.serviceTypeText = (TextView) findViewById(R.id.tv_service_type);
        viewHolder.workerNameText = (TextView) findViewById(R.id.tv_worker_name);
        viewHolder.servicePriceText = (TextView) findViewById(R.id.tv_service_price);
        viewHolder.addressText = (TextView) findViewById(R.id.tv_service_address);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.layout_select_time).setOnClickListener(clickListener);
        findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        setHeaderTitle("预约");
        appointOrder = new AdvanceOrderInfo();
        // Without extras nothing is filled and fillForm is not called.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("SelectTimeData")) {
                selectedTime = (CityInfo) getIntent().getExtras().get("SelectTimeData");
            }
            if (getIntent().getExtras().containsKey("TechInfoBean")) {
                techInfo = (ShopDetail) getIntent().getExtras().get("TechInfoBean");
                // Once the key is present, the extra must hold a non-null ShopDetail, because its
                // techId is read immediately.
                appointOrder.techId = techInfo.techId;
            }
            if (getIntent().getExtras().containsKey("TechServiceBean")) {
                techService = (ServiceProject) getIntent().getExtras().get("TechServiceBean");
            }
            if (getIntent().getExtras().containsKey("ShopAddressBean")) {
                shopAddress = (TechWork) getIntent().getExtras().get("ShopAddressBean");
                appointOrder.shopId = shopAddress.shopId;
                appointOrder.shopAddress = shopAddress.shopAddress;
            }

            fillForm();
        }

    }

    private void fillForm() {
        setHeaderTitle(R.string.appoint_title_meifa);

        String phone = "";
        if (BaseApplication.getInstance().userInfo != null) {
            phone = BaseApplication.getInstance().userInfo.mobile;
            viewHolder.phoneText.setText(phone);
        }

        String username = "";
        // username starts empty, so this branch always runs and the field is prefilled with the
        // name saved in onMessage after the last successful booking, or left empty.
        if (TextUtils.isEmpty(username)) { // 最后一次使用
            username = BaseApplication.getInstance().getString("order_last_username", "");
        }
        viewHolder.usernameInput.setText(username);


        if (techService != null) {
            // orderType and serviceProjectId are set only when a service was passed in.
            appointOrder.orderType = "0";
            appointOrder.serviceProjectId = techService.serviceProjectId;

            viewHolder.serviceTypeText.setText(techService.serviceProjectName);
            // preMoney is converted from cents to yuan and prefixed with the currency string.
            viewHolder.servicePriceText.setText(getString(R.string.rmb) + NumberFormatUtils.toYuanFromCents(techService.preMoney));
        }

        if (techInfo != null) {
            viewHolder.workerNameText.setText(techInfo.aliasName);
        }

        if (shopAddress != null) {
            viewHolder.addressText.setText(shopAddress.shopAddress);
        }

        showSelectedTime();
    }

    private void showSelectedTime() {
        if (selectedTime != null) {
            StringBuffer timeBuffer = new StringBuffer();
            timeBuffer.append(selectedTime.cityName);
            // cityCode counts half-hour slots: hour is code / 2 and an odd code adds 30 minutes.
            // For example, code 19 gives hour 9 and minute 1, which are appended as "09", "30" and
            // "00", producing cityName + "093000".
            int hour = selectedTime.cityCode / 2;
            int minute = selectedTime.cityCode % 2;

            // Pads the hour to two digits so the appended time is always six characters in HHmmss
            // form.
            if (hour < 10) {
                timeBuffer.append("0");
            }
            timeBuffer.append(hour);

            if (minute <= 0) {
                timeBuffer.append("00");
            } else {
                timeBuffer.append("30");
            }
            timeBuffer.append("00"); // 秒

            viewHolder.serviceTimeText.setText(DateFormatter.formatDisplayTime(timeBuffer.toString()));
            // preServiceTime is set only here, so submitting needs a time from the extras or the
            // picker.
            appointOrder.preServiceTime = timeBuffer.toString();
        }
    }

    private View.OnClickListener clickListener = new AppointClickListener(MeifaAppointActivity.this);

    /**
     * Opens the time picker only when the service carries a techId and a shop id is known;
     * otherwise the tap does nothing. The current selection is passed along so the picker can
     * start from it.
     */
    final void goToSelectTime() {
        String techId = "";
        String shopId = "";
        if (techService != null) {
            techId = techService.techId;
        }
        if (shopAddress != null) {
            shopId = shopAddress.shopId;
        }

        if (!TextUtils.isEmpty(techId)
                &&!TextUtils.isEmpty(shopId) && techService != null) {

            Intent intent = new Intent(MeifaAppointActivity.this, SelectAppointTimeActivity.class);
            intent.putExtra("tech_id", techId);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("need_work_hour", techService.needWorkHour);
            if (selectedTime != null) {
                intent.putExtra("SelectTimeData", selectedTime);
            }

            // The picked time comes back in onActivityResult under REQUEST_SELECT_TIME.
            startActivityForResult(intent, REQUEST_SELECT_TIME);
        }
    }

    /**
     * Checks the name first and then the time, showing a toast for the first one missing. A
     * logged-out user is sent to login and the method returns without submitting.
     */
    final void submitAppointment() {
        String username = viewHolder.usernameInput.getText().toString();

        if (TextUtils.isEmpty(username)) {
            showToast("请输入您的姓名");
        } else if (TextUtils.isEmpty(appointOrder.preServiceTime)) {
            showToast("请选择预约时间");
        } else {
            if (!isLoggedIn()) {
                startLoginActivity(handler);
                return;
            }

            // contactName is taken only at submit time, so edits made after the form was filled
            // are included.
            appointOrder.contactName = username;

            // The submitter gets handler, through which its result reaches onMessage; the loading
            // view is shown after execute starts.
            AdvanceOrderSubmitter submitter = new AdvanceOrderSubmitter(handler);
            submitter.setOrderInfo(appointOrder);
            submitter.execute(new String[0]);
            showLoading();
        }
    }

    class ViewHolder {
        public TextView phoneText;
        public EditText usernameInput;
        public TextView remarkText;

        public TextView serviceTimeText;
        public TextView serviceTypeText;
        public TextView workerNameText;
        public TextView servicePriceText;
        public TextView addressText;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 117: {
                // The name is read from the field again on success and stored under
                // "order_last_username", which fillForm reads to prefill the next booking.
                BaseApplication.getInstance().putString("order_last_username", viewHolder.usernameInput.getText().toString());
                showSuccessDialog();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode) {
        super.onSuccess(requestCode);
    }

    private void showSuccessDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // Back and outside taps cannot dismiss the dialog, so the user has to use its confirm
        // button.
        confirmDialog.setDialogCancelable(false);
        confirmDialog.setMessage("预约成功");
        confirmDialog.setPositiveButton("确定", new HomeClickListener(this));
        confirmDialog.show();
    }

    public static final int REQUEST_SELECT_TIME = 202;
    public static final int REQUEST_CODE_EXTRA = 203;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK from the time picker changes the selection. The display and preServiceTime
        // are refreshed together.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_TIME: {
                    // With RESULT_OK the picker must return an intent with extras; if the key is
                    // missing, the previous time and preServiceTime are kept.
                    if (intent.getExtras().containsKey("SelectTimeData")) {
                        selectedTime = (CityInfo) intent.getExtras().get("SelectTimeData");
                        showSelectedTime();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
