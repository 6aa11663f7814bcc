/*
 * Phone-number change screen with a two-step flow. requestCode validates the number and asks for a
 * verification code, and the token returned with that reply is kept. submitPhone then sends the
 * number, that token and the typed code through the same handler, and onMessage closes the screen
 * on the success code.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.DelImgView;
import com.gallabex.client.view.RegetCodeButton;
import app.apk.PhoneValidator;
import app.account.VerifyCodeSendTask;
import app.request.BindMobileTask;

public class ResetUserPhoneActivity extends BaseFragmentActivity{

	private Button confirmButton;
	private RegetCodeButton codeButton;
	
	DelImgView clearPhoneButton;

	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Null until a code request succeeds; submitPhone refuses to run while it is empty.
	 */
	private String token;
	
	View.OnClickListener clickListener=new PhoneClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_user_phone);
	}

	@Override
	protected void initViews() {
		setTitle("修改手机号码");
		codeButton=(RegetCodeButton) findViewById(R.id.btn_getcode);
		codeEdit=(EditText) findViewById(R.id.et_code);
		phoneEdit=(EditText) findViewById(R.id.et_phone);
		clearPhoneButton = (DelImgView) findViewById(R.id.img_del1);
		confirmButton=(Button) findViewById(R.id.btn_confirm);
	}

	@Override
	protected void initData() {
		confirmButton.setOnClickListener(clickListener);
		codeButton.setOnClickListener(clickListener);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		// Lets the clear button empty phoneEdit, while PhoneTextWatcher shows or hides the button
		// as the text changes.
		clearPhoneButton.bindEditText(phoneEdit);
	}

	@Override
	protected void initListeners() {
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 112:
			// A reply with no token neither stores one nor starts the countdown, so the user can
			// ask again at once.
			if(msg.obj!=null){
				token = (String) msg.obj;
				codeButton.startCountdown();
			}
			break;
		case 130:
			this.showToast("恭喜你，修改手机号成功");
			finish();
			break;
		}
	}
	
	final void requestCode(){
		String phone=phoneEdit.getText().toString();
		// Empty input is checked before the validator, so it gets its own prompt.
		if (TextUtils.isEmpty(phone)) {
			this.showToast(R.string.pls_enter_not_null_phone);
		}else if (!PhoneValidator.isValidPhone(phone)) {
			this.showToast(R.string.pls_enter_right_phone);
		}else {
			//发请求
			new VerifyCodeSendTask(handler).execute(phone);
			showLoading();
		}
	}
	
	final void submitPhone(){
		String phone=phoneEdit.getText().toString();
		String strCode = codeEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			this.showToast(R.string.pls_enter_not_null_phone);
		}else if (!PhoneValidator.isValidPhone(phone)) {
			this.showToast(R.string.pls_enter_right_phone);
		}else if (TextUtils.isEmpty(token)) {
			this.showToast(R.string.pls_getcode_first);
		}else if (TextUtils.isEmpty(strCode)) {
			this.showToast(R.string.pls_enter_msgcode);
		
		}else {
			//发请求
			new BindMobileTask(handler).execute(phone,token,strCode);
			showLoading();
		}
	}
}
