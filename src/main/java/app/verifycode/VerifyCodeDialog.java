/*
 * A dialog that collects a verification code for a mobile number and reports success through
 * VerifyCallback. Requesting a code sends VerifyCodeSendTask, and VerifyHandler then stores the
 * returned token and starts the button's countdown. Confirming sends the entered code, mobile and
 * token through VerifyCodeCheckTask; on success, VerifyHandler calls the callback and dismisses
 * the dialog.
 */
package app.verifycode;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.account.VerifyCodeCheckTask;
import app.account.VerifyCodeSendTask;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;
import com.gallabex.client.view.RegetCodeButton;

public class VerifyCodeDialog extends ConfirmDialog {
	VerifyCallback callback;
	BaseFragmentActivity activity;
	boolean requesting = false;
	private View contentView;
	RegetCodeButton getCodeButton;
	private EditText codeInput;
	String requestToken;
	String inputCode;
	private ImageView deleteButton;
	private String mobile;

	/**
	 * This constructor leaves callback, mobile and activity null, while requestCode, submitCode
	 * and VerifyHandler call methods on activity, so the three-argument constructor is the usable
	 * one.
	 */
	public VerifyCodeDialog(BaseFragmentActivity activity, int theme) {
		super(activity, theme);
	}

	public VerifyCodeDialog(BaseFragmentActivity activity,
			VerifyCallback callback, String mobile) {
		this(activity, R.style.dialog_custom);
		this.callback = callback;
		this.mobile = mobile;
		this.activity = activity;
	}

	/**
	 * Both tasks reply to this one handler, so a single VerifyHandler sees every send, check and
	 * error message.
	 */
	Handler handler = new VerifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_verfy_msg_code, null);

		deleteButton = (ImageView) contentView.findViewById(R.id.iv_del);
		getCodeButton = (RegetCodeButton) contentView
				.findViewById(R.id.btn_getcode);
		codeInput = (EditText) contentView.findViewById(R.id.et_code);

		deleteButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		setCancelButtonVisible(false);
		// 点击dialog不消失
		this.setCanceledOnTouchOutside(false);

		setConfirmButton("", clickListener);
		setBodyView(contentView);
	}

	final void requestCode() {
		VerifyCodeSendTask task = new VerifyCodeSendTask(handler);
		task.onMessages(mobile);

		activity.showLoading();
	}

	View.OnClickListener clickListener = new VerifyClickListener(this);

	final void submitCode() {
		inputCode = codeInput.getText().toString();
		// The entered code is checked first, then the token, which is set only after a successful
		// send reply. If either is missing, a toast is shown and nothing is sent.
		if (TextUtils.isEmpty(inputCode))
			activity.showToast(R.string.pls_enter_msgcode);
		else if (TextUtils.isEmpty(requestToken))
			activity.showToast(R.string.pls_getcode_first);
		else {
			VerifyCodeCheckTask task = new VerifyCodeCheckTask(handler);
			task.onMessages(inputCode, mobile, requestToken);
			activity.showLoading();
		}
	}

	public interface VerifyCallback {
		void onVerified(String token, String inputCode);
	}
}
