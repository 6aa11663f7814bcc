/*
 * Handles replies from both verification tasks for a VerifyCodeDialog, hiding the loading
 * indicator first for every message.
 */
package app.verifycode;

import android.os.Handler;
import android.os.Message;

import app.account.VerifyCodeCheckTask;
import app.account.VerifyCodeSendTask;
import app.config.ResultCodes;

class VerifyHandler extends Handler {
	final VerifyCodeDialog dialog;

	VerifyHandler(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		dialog.activity.hideLoading();
		switch (msg.what) {
		case VerifyCodeSendTask.WHAT_SEND_VERIFY_CODE:
			// A null obj keeps the old token and skips the countdown, but requesting is still
			// cleared so the button can retry.
			if (msg.obj != null) {
				dialog.requestToken = (String) msg.obj;
				dialog.getCodeButton.startCountdown();
			}

			dialog.requesting = false;
			break;
		case VerifyCodeCheckTask.WHAT_LOGIN:
			if (dialog.callback != null)
				dialog.callback.onVerified(dialog.requestToken,
						dialog.inputCode);
			if (dialog.isShowing())
				dialog.dismiss();
			break;
		// Errors only clear requesting; the dialog stays open.
		case ResultCodes.genericErrorCode:
			dialog.requesting = false;
			break;
		}
	}
}
