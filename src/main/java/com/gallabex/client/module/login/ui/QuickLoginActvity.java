/*
 * Logs in with a phone number and an SMS code. requestCode starts VerifyCodeSendTask, and message
 * 112 keeps the returned code in sentCode and starts the button countdown. login checks the phone,
 * the code and the rule checkbox, then starts VerifyCodeCheckTask with the typed code, the phone
 * and sentCode. Message 115 saves the phone and sends success to the static callbackHandler; back
 * sends a cancel the same way, and either result clears the handler.
 */
package com.gallabex.client.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.account.VerifyCodeCheckTask;
import app.account.VerifyCodeSendTask;
import app.apk.PhoneValidator;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.DelImgView;
import com.gallabex.client.view.RegetCodeButton;

/**
　　* @Description:  快捷登录界面
　　*/
public class QuickLoginActvity extends BaseFragmentActivity {
    /**
     * RESULT_LOGIN_SUCCESS and RESULT_CANCEL hold the same values as in LoginActivity, so one
     * receiver can treat both screens alike.
     */
    public final static int RESULT_LOGIN_SUCCESS = 3011;
    public final static int RESULT_CANCEL = 3012;
    public final static int REQUEST_LOGIN = 3015;
    public final static int REQUEST_REGISTER_CODE=1021;

    /**
     * The field is static and shared by all instances. It is nulled after the first result, so one
     * assignment gets one message.
     */
    public static Handler callbackHandler;// 登录后回调handler

    public final static String RET_MSG_ID_KEY = "retMsgId";
    /**
     * -1 means the starter passed no retMsgId. Any other value is sent back as msg.obj.
     */
    private int retMsgId = -1;

    EditText phoneEdit;
    DelImgView clearPhoneView;
    private RegetCodeButton getCodeButton;
    private EditText codeEdit;
    private Button confirmButton;
    private CheckBox ruleCheckBox;
    private TextView ruleText;

    /**
     * Holds the code from message 112 and stays null until a code request returns one. It is
     * passed to VerifyCodeCheckTask with the typed code.
     */
    private String sentCode;// 获取到的code

    View.OnClickListener clickListener = new QuickLoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the registration layout, so the ids match Register1Actvity's: code button, code
        // field, rule checkbox and rule text.
        setContentView(R.layout.activity_register1);
    }

    @Override
    protected void initViews() {
        getCodeButton = (RegetCodeButton) findViewById(R.id.btn_getcode);
        codeEdit = (EditText) findViewById(R.id.et_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        clearPhoneView = (DelImgView)findViewById(R.id.img_del1);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        ruleCheckBox= (CheckBox) findViewById(R.id.cbUserRule);
        ruleText= (TextView) findViewById(R.id.tvUserRule);

    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        ruleText.setOnClickListener(clickListener);
        phoneEdit.addTextChangedListener(new QuickLoginPhoneTextWatcher(this));
        clearPhoneView.setOnClickListener(new QuickLoginClearPhoneListener(this));
    }

    // 手机号有效时才激活获取验证码按钮
    final void updateGetCodeButton() {
        // Called by QuickLoginPhoneTextWatcher after each phone edit. It uses isMobileNumber, as
        // login does, while requestCode checks with isPhoneNumber.
        String phone = phoneEdit.getText().toString();
        if (PhoneValidator.isMobileNumber(phone)) {
            getCodeButton.setEnabled(true);
        }else{
            getCodeButton.setEnabled(false);
        }
    }

    @Override
    protected void initListeners() {
        setHeaderTitle("快速登录");

        // Read before any result can be sent, so both result methods see it.
        retMsgId = getIntent().getIntExtra(RET_MSG_ID_KEY, -1);

        // Pre-fills the number last saved by either login screen's sendLoginResult.
        String userAccount = BaseApplication.getInstance().getString(
                "user_id", "");
        if (!TextUtils.isEmpty(userAccount)) {
            phoneEdit.setText(userAccount);
        }
    }

    /*
     * 登录
     */
    final void login() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Only the first failing check shows a toast. sentCode is not among the checks and is
        // passed as it stands.
        if (TextUtils.isEmpty(phone)) {// 手机为空
            showToast(R.string.pls_enter_not_null_phone);
        } else if (!PhoneValidator.isMobileNumber(phone)) {// 手机格式不正确
            showToast(R.string.pls_enter_right_phone);
        }else if(TextUtils.isEmpty(code)){
            showToast(R.string.pls_enter_msgcode);
        }else if(!ruleCheckBox.isChecked()){
            showToast("请阅读并同意注册章程");
        }else {
            // 服务端校验验证码
            new VerifyCodeCheckTask(handler).execute(code, phone, sentCode);
            showLoading();
        }
    }

    /**
     * 获取验证码
     */
    final void requestCode(){
        // Empty and malformed numbers get separate toasts. Only a number that passes isPhoneNumber
        // starts VerifyCodeSendTask, whose reply comes back as message 112.
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {// 手机为空
            showToast(R.string.pls_enter_not_null_phone);
        } else if (!PhoneValidator.isPhoneNumber(phone)) {// 手机格式不正确
            showToast(R.string.pls_enter_right_phone);
        }else{// 服务端发送验证码
            new VerifyCodeSendTask(handler).execute(phone);
            showLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK==resultCode){
            // Any RESULT_OK result, whatever its request code, is handed with its data to this
            // screen's caller, and this screen closes.
            setResult(Activity.RESULT_OK,data);// 回到登录页面
            finish();
        }
    }

    private void sendLoginResult() {
        // Saved first so the login screens pre-fill this number next time.
        BaseApplication.getInstance().putString("user_id", phoneEdit.getText().toString());
        // 发送登陆的消息到其他界面
        if (null != callbackHandler) {
            if (-1 != retMsgId) {
                Message msg = callbackHandler.obtainMessage();
                msg.what = RESULT_LOGIN_SUCCESS;
                msg.obj = retMsgId;
                callbackHandler.sendMessage(msg);
            } else {
                callbackHandler.sendEmptyMessage(RESULT_LOGIN_SUCCESS);
            }

            callbackHandler = null;
        }
        // finish runs whether or not a handler was set.
        finish();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 112://获取验证码回调
                // A null obj leaves sentCode unchanged and the countdown not started.
                if (msg.obj != null) {
                    sentCode = (String) msg.obj;
                    getCodeButton.startCountDown();
                }
                break;
            case 115://快速登录成功
                // This ends the flow: the phone is saved, success is sent and the screen closes.
                sendLoginResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed, since this method keeps running after the screen starts
        // finishing.
        sendCancelResult();
    }

    private void sendCancelResult() {
        if (null != callbackHandler) {
            if (-1 != retMsgId) {
                Message msg = callbackHandler.obtainMessage();
                msg.what = RESULT_CANCEL;
                msg.obj = retMsgId;
                callbackHandler.sendMessage(msg);
            } else {
                callbackHandler.sendEmptyMessage(RESULT_CANCEL);
            }

            callbackHandler = null;
        }
    }

}
