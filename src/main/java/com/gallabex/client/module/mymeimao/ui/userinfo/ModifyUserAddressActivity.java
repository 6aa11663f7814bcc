/*
 * Edit screen for one saved address, opened from the address list with the address text, its id
 * and its list index as extras. Its save and delete listeners run network tasks on the shared
 * handler, and onMessage closes the screen once either one reports back.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class ModifyUserAddressActivity extends BaseFragmentActivity {

	EditText addressEdit;
	private Button saveButton;
	
	private String userAddress;
	String userAddressId;
	private int userAddressIndex = -1;
	
	View.OnClickListener deleteListener = new DeleteAddressClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_address);
	}

	@Override
	protected void initViews() {
		this.setTitle("修改地址");
		this.setRightText("删除", deleteListener);

		addressEdit = (EditText) findViewById(R.id.etDetailAddress);
		saveButton = (Button) findViewById(R.id.btnSave);
	}

	@Override
	protected void initData() {
		saveButton.setOnClickListener(new SaveAddressClickListener(this));
	}

	@Override
	protected void initListeners() {
		userAddress = getIntent().getStringExtra("userAddress");
		userAddressId = getIntent().getStringExtra("userAddressId");
		userAddressIndex = getIntent().getIntExtra("userAddressIndex", -1);
		// Relies on addressEdit already being set by initViews.
		addressEdit.setText(userAddress);
	}

	@Override
	public void onMessage(Message msg) {
		// Hides the loading indicator shown by the save or delete listener before acting on any
		// result code, including codes not handled below.
		hideLoading();
		switch (msg.what) {
		case 110:
			showToast("删除成功");
			// Drops the deleted entry from the shared list, so the address list, which rebuilds
			// its adapter in onResume, no longer shows it.
			BaseApplication.getInstance().userInfo.addressList


			.remove(userAddressIndex);
			finish();
			break;
		case 120:
			showToast("更新成功");
			finish();
			break;
		}
	}

}
