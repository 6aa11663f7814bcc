/*
 * Holds the booking form's editable fields and its read-only labels, which MeifaAppointActivity
 * fills, together with a back reference to that activity.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The booking form's views, looked up by MeifaAppointActivity.initViews.
 */
class AppointViews {

	final MeifaAppointActivity owner;

	EditText phone, username, address;
	TextView serviceTime, serviceType, workerName, serviceLong, price, addressView, workerType;

	AppointViews(MeifaAppointActivity owner) {
		this.owner = owner;
	}
}
