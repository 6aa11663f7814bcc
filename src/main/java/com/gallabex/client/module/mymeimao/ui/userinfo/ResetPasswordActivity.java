/*
 * Password-change screen where the confirm button goes through PasswordClickListener to
 * submitPassword. That method checks the two fields locally and only then starts
 * UpdatePasswordTask on the shared handler; onMessage closes the screen when the success code
 * arrives.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import app.request.UpdatePasswordTask;

public class ResetPasswordActivity extends BaseFragmentActivity {
	
	private String password;
	
	View.OnClickListener clickListener = new PasswordClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
	}

	@Override
	protected void initViews() {
		this.setTitle("修改密码");
	}

	@Override
	protected void initData() {
		findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
	}

	@Override
	protected void initListeners() {
		this.setTitle("修改密码");
	}
	
	final void submitPassword(){
		String strpwd=((EditText) findViewById(R.id.et_pwd)).getText().toString();
		String confirmPassword=((EditText) findViewById(R.id.et_pwd_confirm)).getText().toString();
		
		// Checks run in order and stop at the first failure, so mismatched short entries get the
		// mismatch message. For example, "abc12" in both fields passes the match test and fails
		// the length test, while "abcdef" is accepted.
		if (TextUtils.isEmpty(strpwd)) {
			this.showToast("请输入新密码");
		}else if (TextUtils.isEmpty(confirmPassword)) {
			this.showToast("请输入确认密码");
		}else if (!strpwd.equals(confirmPassword)) {
			this.showToast("请确认两次的密码是否一致");
		}else if (strpwd.length()<6) {
			this.showToast("请输入6位以上的密码");
		}else {
			// Only the new password is sent; the confirm field is used just for the local match.
			new UpdatePasswordTask(handler).execute(strpwd);
			showLoading();
		}
		
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 130:
			this.showToast("修改密码成功");
			finish();
			break;
		}
	}

	@Override
	public void onFailure(int msgWhat) {
		
	}

	@Override
	public void onSuccess(int msgWhat) {
		super.onSuccess(msgWhat);
	}
}
