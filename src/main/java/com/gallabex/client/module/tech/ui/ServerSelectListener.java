/*
 * Click handler for one shop-address row, built with that row's position. A tap stores the
 * position as the activity's selectedShopIndex and then refreshes the adapter so its rows rebind
 * against it.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

class ServerSelectListener implements View.OnClickListener {

	final SelectServerTypeActivity.ShopAddressAdapter owner;
	private final int position;

	ServerSelectListener(SelectServerTypeActivity.ShopAddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((SelectServerTypeActivity) owner.activity).selectedShopIndex = position;
		owner.notifyDataSetChanged();
	}
}
