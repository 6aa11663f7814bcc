/*
 * Runs when VerifyCodeDialog reports a code as accepted.
 */
package com.gallabex.client.module.sepicalprice.ui;

import app.verifycode.VerifyCodeDialog;

/**
 * Keeps the code the verify dialog accepted, so later submits skip the dialog, and places the order.
 */
class VerifyHandler implements VerifyCodeDialog.VerifyCallback {

	final MeifaAppointActivity owner;

	VerifyHandler(MeifaAppointActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onVerified(String token, String inputCode) {
		// The code is stored before onVerified(1) runs, so the order request can read it; the
		// token argument is ignored.
		owner.verifyCode = inputCode;
		owner.onVerified(1);
	}
}
