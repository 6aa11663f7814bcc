/*
 * Handles a tap on a row of the saved-address list. In select mode it hands the tapped address
 * back to the caller and closes; otherwise it opens the edit screen for that address. Both
 * branches index the shared addressList by row position, so the list on screen must be that same
 * list in the same order.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallabex.client.BaseApplication;
import app.json.Address;

import java.io.Serializable;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final UserAddressActivity activity;

	AddressItemClickListener(UserAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null mode, as when the launching intent carries no mode extra, fails this equals test
		// and falls to the edit branch.
		if (UserAddressActivity.MODE_SELECT.equals(activity.mode)) {
			Intent intent = new Intent();
			intent.putExtra(
					"ServiceAdressBean",
					(Serializable) BaseApplication.getInstance().userInfo.addressList
							.get(position));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity,
					ModifyUserAddressActivity.class);
			String address = ((Address) BaseApplication.getInstance().userInfo.addressList
					.get(position)).address;
			String userServiceId = ((Address) BaseApplication.getInstance().userInfo.addressList
					.get(position)).userServiceId;
			intent.putExtra("userAddress",
					address);
			intent.putExtra("userAddressId",
					userServiceId);
			// The index lets the edit screen remove the same entry from the shared list after a
			// delete.
			intent.putExtra(
					"userAddressIndex",
					position);
			activity.startActivity(intent);
		}
	}
}
