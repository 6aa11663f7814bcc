/*
 * Second registration step. It takes the account passed by Register1Actvity, checks the new
 * password against its confirmation, then starts RegisterTask. On message 116 it returns the
 * account and password as RESULT_OK extras, which Register1Actvity forwards so LoginActivity can
 * log in with them.
 */
package com.gallabex.client.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.account.RegisterTask;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class Register2Actvity extends BaseFragmentActivity {
    private String account;// 用户名
    /**
     * Set in register before the checks, so it holds the last submitted password when message 116
     * arrives.
     */
    private String password;

    View.OnClickListener clickListener = new Register2ClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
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
        setHeadTitle("快速注册");
        // The phone number from Register1Actvity's "account" extra.
        account = getIntent().getStringExtra("account");
    }

    final void register() {
        EditText newPwdEdit = (EditText) findViewById(R.id.et_pwd);
        password = newPwdEdit.getText().toString();
        EditText confirmPwdEdit = (EditText) findViewById(R.id.et_pwd_confirm);
        String confirmPwd = confirmPwdEdit.getText().toString();
        // Checks stop at the first failure. For example, "abc12" typed twice passes the match test
        // but fails the 6-to-20 length check.
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请输入确认密码");
        } else if (!password.equals(confirmPwd)) {
            showToast("请确认两次的密码是否一致");
        } else if(password.length()<6||password.length()>20){
            showToast(R.string.pls_enter_right_pwd);
        }else{// 服务端加载注册数据
            new RegisterTask(handler).execute(account, password);
            showLoading();
        }
    }


    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 116:// 注册成功
                Intent intent=new Intent();
                intent.putExtra("account",account);
                intent.putExtra("pwd",password);
                // The new credentials go back as extras for Register1Actvity to pass on.
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
