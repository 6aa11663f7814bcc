/*
 * First registration step, in which the user gets an SMS code, enters it and accepts the rules.
 * requestCode starts VerifyCodeSendTask, and message 112 keeps the code in sentCode. verifyCode
 * then starts VerifyCodeCheckTask, and message 115 opens Register2Actvity with the phone number.
 * When that step returns RESULT_OK, its data goes back to this screen's caller and this screen
 * closes.
 */
package com.gallabex.client.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.DelImgView;
import com.gallabex.client.view.RegetCodeButton;

public class Register1Actvity extends BaseFragmentActivity {
    /**
     * Request code for Register2Actvity. onActivityResult checks only the result code, not this
     * value.
     */
    public static final int REQUEST_REGISTER2 = 1021;

    private EditText phoneEdit;
    DelImgView clearPhoneView;
    private RegetCodeButton getCodeButton;
    private EditText codeEdit;
    private Button nextButton;
    private CheckBox ruleCheckBox;
    private TextView ruleText;

    /**
     * Null until message 112 brings a code. verifyCode will not start a check until it is set.
     */
    private String sentCode;// 获取到的code

    View.OnClickListener clickListener = new Register1ClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
    }

    @Override
    protected void initViews() {
        getCodeButton = (RegetCodeButton) findViewById(R.id.btn_getcode);
        codeEdit = (EditText) findViewById(R.id.et_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        clearPhoneView = (DelImgView)findViewById(R.id.img_del1);
        nextButton = (Button) findViewById(R.id.btn_confirm);
        ruleCheckBox= (CheckBox) findViewById(R.id.cbUserRule);
        ruleText= (TextView) findViewById(R.id.tvUserRule);

    }

    @Override
    protected void initData() {
        nextButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        ruleText.setOnClickListener(clickListener);
        phoneEdit.addTextChangedListener(new Register1PhoneTextWatcher(this));
        // The clear icon is bound to the phone field directly, so no click listener is set for it
        // here.
        clearPhoneView.bindEditText(phoneEdit);
    }

    @Override
    protected void initListeners() {
        setHeadTitle("快速注册");
    }

    final void verifyCode() {
        String phone = phoneEdit.getText().toString();
        String code= codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {// 手机为空
           showToast(R.string.pls_enter_not_null_phone);
        } else if (!PhoneValidator.isPhoneNumber(phone)) {// 手机格式不正确
            showToast(R.string.pls_enter_right_phone);
        }else if(TextUtils.isEmpty(sentCode)){
            showToast(R.string.pls_getcode_first);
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
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {// 手机为空
            showToast(R.string.pls_enter_not_null_phone);
        } else if (!PhoneValidator.isPhoneNumber(phone)) {// 手机格式不正确
            showToast(R.string.pls_enter_right_phone);
        }else{// 服务端发送验证码
            // The reply comes back through handler as message 112.
            new VerifyCodeSendTask(handler).execute(phone);
            showLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK==resultCode){
           // Register2Actvity's account and pwd extras are passed back unchanged, so LoginActivity
           // can log in with them.
           setResult(Activity.RESULT_OK,data);// 回到登录页面
            finish();
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 112:
                // Without a code in obj, sentCode keeps its previous value and the countdown does
                // not start.
                if (msg.obj != null) {
                    sentCode = (String) msg.obj;
                    getCodeButton.startCountDown();
                }
                break;
            case 115:// 校验code成功，启动设置密码界面
                toRegister2();
                break;
            default:
                break;
        }
    }

    private void toRegister2(){
        Intent intent=new Intent(this,Register2Actvity.class);
        // Register2Actvity reads this extra as the account to register.
        intent.putExtra("account",phoneEdit.getText().toString());// 传入用户名
        startActivityForResult(intent,REQUEST_REGISTER2);
    }
}
