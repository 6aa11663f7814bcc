/*
 * Password login screen. Two text watchers let the phone and password fields drive the confirm
 * button. Confirm runs login, which checks the input and starts UserInfoLoginTask with the
 * activity handler; message 110 then saves the phone number, reports success and closes the
 * screen. Results go to the static callbackHandler, which is cleared after one success or cancel
 * message. A finished registration comes back through onActivityResult and logs in with the
 * returned account and password.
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
import android.widget.EditText;

import app.account.UserInfoLoginTask;
import app.apk.PhoneValidator;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.DelImgView;

public class LoginActivity extends BaseFragmentActivity {
    /**
     * These are the msg.what values sent to callbackHandler. REQUEST_REGISTER is the request code
     * used when starting Register1Actvity.
     */
    public final static int RESULT_LOGIN_SUCCESS = 3011;
    public final static int RESULT_CANCEL = 3012;
    public final static int REQUEST_REGISTER = 3015;

    /**
     * The field is static, so it outlives any one LoginActivity and is shared by all of them. It
     * is nulled after the first result, so one assignment receives at most one message.
     */
    public static Handler callbackHandler;// 登录后回调handler

    public final static String RET_MSG_ID_KEY = "retMsgId";
    /**
     * -1 means no id was passed. Any other value goes back as msg.obj. For example, an extra
     * retMsgId=7 yields what=3011 and obj=7 on success.
     */
    private int retMsgId = -1;

    EditText phoneEdit;
    EditText pwdEdit;
    DelImgView clearPhoneView;
    DelImgView clearPwdView;

    private Button confirmButton;

    /**
     * One listener serves confirm, both clear icons and the header's right text, told apart by
     * view id.
     */
    View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(clickListener);

        clearPhoneView = (DelImgView)findViewById(R.id.img_del1);
        clearPwdView = (DelImgView)findViewById(R.id.img_del2);
        clearPhoneView.setOnClickListener(clickListener);
        clearPwdView.setOnClickListener(clickListener);


        phoneEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));
        pwdEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
        // Called once here so the button matches the fields before any typing.
        updateConfirmButton();
    }

    // 手机和密码都有效时才激活确认按钮
    final void updateConfirmButton() {
        String phone = phoneEdit.getText().toString();
        String password = pwdEdit.getText().toString();
        // Take a number accepted by PhoneValidator.isPhoneNumber. A 5-character password keeps the
        // button disabled, 6 characters enable it, and 21 disable it again.
        boolean btnEnable = !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(password) && PhoneValidator.isPhoneNumber(phone)
                && password.length()>=6&&password.length()<=20;
        if (btnEnable) {
            confirmButton.setEnabled(true);
        }else
            confirmButton.setEnabled(false);
    }

    @Override
    protected void initListeners() {
        setHeadTitle(R.string.act_login_title);
        setRightText("快速注册", clickListener);

        // Read before any login or back press, so sendLoginResult and sendCancelResult both see
        // it.
        retMsgId = getIntent().getIntExtra(RET_MSG_ID_KEY, -1);

        // 自动填充上次登录的记录
        String userAccount = BaseApplication.getInstance().getString(
                "user_id", "");
        if (!TextUtils.isEmpty(userAccount)) {
            // user_id is the number that sendLoginResult saved here or in QuickLoginActvity.
            phoneEdit.setText(userAccount);
        }
    }

    /*
     * 登录
     */
    final void login() {
        String phone = phoneEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        // Only the first failing check shows a toast. The phone format is checked only by
        // updateConfirmButton, which gates the button that calls this.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if(pwd.length()<6||pwd.length()>20){
            showToast(R.string.pls_enter_right_pwd);
        }else{
            doLogin(phone,pwd);
        }
    }

    private void doLogin(String phone,String pwd){
        // 服务端校验登录信息
        new UserInfoLoginTask(handler).execute(phone, pwd);
        // The task's reply arrives later through handler and onMessage.
        showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK==resultCode){
            switch (requestCode){
                case REQUEST_REGISTER:
                    // Register2Actvity sets these extras and Register1Actvity passes them through,
                    // so the new user is logged in without retyping.
                    String account=data.getStringExtra("account");
                    String pwd=data.getStringExtra("pwd");
                    doLogin(account,pwd);
                    break;
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 110:
                // Every other what value is ignored by this method.
                sendLoginResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel result is sent after super.onBackPressed, since this method keeps running
        // after the screen starts finishing.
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

            // Cleared so a later back press or login cannot send a second result to the same
            // handler.
            callbackHandler = null;
        }
    }

    private void sendLoginResult() {
        // Saved before notifying, so the next login screen pre-fills this number.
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
        // finish runs even when no callbackHandler is set.
        finish();
    }
}
