/*
 * Form for adding one address, holding a single detail-address field and a save button wired to
 * NewAddressClickListener, which reads addressEdit directly.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class NewUserAddressActivity extends BaseFragmentActivity {

	EditText addressEdit;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_address);
	}

	@Override
	protected void initViews() {
		this.setTitle("新建地址");
		addressEdit = (EditText) findViewById(R.id.etDetailAddress);
		saveButton = (Button) findViewById(R.id.btnSave);
	}

	@Override
	protected void initData() {
		saveButton.setOnClickListener(new NewAddressClickListener(this));
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Only this result code is handled; on it the screen shows a confirmation and closes,
		// while any other code leaves the form open as it was.
		case 110:
			showToast("保存成功");
			finish();
			break;
		}
	}

}
