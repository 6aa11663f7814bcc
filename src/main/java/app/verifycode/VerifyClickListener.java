/*
 * Routes clicks from the verification dialog by view id to dismissing the dialog, requesting a
 * code or submitting the entered code.
 */
package app.verifycode;

import android.view.View;

import com.gallabex.client.R;

class VerifyClickListener implements View.OnClickListener {
	final VerifyCodeDialog dialog;

	VerifyClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del:
			if (dialog.isShowing())
				dialog.dismiss();
			break;
		case R.id.btn_getcode:
			// requesting blocks repeat code requests until VerifyHandler clears it on the send
			// reply or a generic error.
			if (!dialog.requesting) {
				dialog.requesting = true;
				dialog.requestCode();

			}
			break;
		case R.id.btn_confirm:
			dialog.submitCode();
			break;
		}
	}
}
