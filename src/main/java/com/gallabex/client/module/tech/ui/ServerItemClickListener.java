/*
 * Click handler for one row of the service-type list, built with that row's position.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

import com.gallabex.client.R;

import app.shop.ServiceProject;
import app.util.NumberFormatUtils;

class ServerItemClickListener implements View.OnClickListener {

	final SelectServerTypeActivity.ServiceTypeAdapter owner;
	private final int position;

	ServerItemClickListener(SelectServerTypeActivity.ServiceTypeAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The choice is stored first because both the price lookup below and the adapter's redraw
		// read selectedServiceIndex.
		owner.activity.selectedServiceIndex = position;
		StringBuilder priceBuilder = new StringBuilder();
		// The price text is the currency-symbol resource followed by the row's preMoney converted
		// from cents to yuan.
		priceBuilder.append(owner.activity.getResources().getString(R.string.rmb));
		priceBuilder.append(NumberFormatUtils.toYuanFromCents(((ServiceProject) owner.activity.serviceTypes.get(owner.activity.selectedServiceIndex)).preMoney));
		owner.activity.priceText.setText(priceBuilder.toString());
		// Makes the adapter rebind its rows against the new selected index.
		owner.notifyDataSetChanged();
	}
}
