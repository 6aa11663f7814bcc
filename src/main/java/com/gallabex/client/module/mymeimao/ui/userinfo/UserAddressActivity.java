/*
 * List of the user's saved addresses, used both for managing them and, in select mode, for picking
 * one to return to the caller. The mode and a preselected address come from the launching intent.
 * Row taps go to AddressItemClickListener, the title text goes to AddAddressClickListener, and the
 * adapter reads the shared addressList directly.
 */
package com.gallabex.client.module.mymeimao.ui.userinfo;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import app.coupon.AddressAdapter;
import app.json.Address;

public class UserAddressActivity extends BaseFragmentActivity {

	private ListView addressList;

	private Address selectedAddress;
	
	/**
	 * Read by AddressItemClickListener; any value other than MODE_SELECT, null included, opens the
	 * edit screen on tap.
	 */
	String mode;
	public static final String MODE_SELECT = "select";
	public static final String MODE_NORMAL = "normal";
	public static final String EXTRA_PARAM_MODEL = "param_model";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_address);
	}

	@Override
	protected void initViews() {
		this.setTitle("常用地址");
		this.setRightText("新建", new AddAddressClickListener(this));
		addressList = (ListView) findViewById(R.id.lvUserAddress);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Building the adapter on every resume picks up entries added, changed or removed by the
		// screens opened from here. It needs addressList already set by initViews.
		AddressAdapter addressAdapter = new AddressAdapter(this,
				BaseApplication.getInstance().userInfo.addressList);
		addressAdapter.setSelected(selectedAddress);
		addressList.setAdapter(addressAdapter);
		addressAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		addressList.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected void initListeners() {
		mode = getIntent().getStringExtra(EXTRA_PARAM_MODEL);
		if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("ServiceAdressBean")){
			selectedAddress = (Address) getIntent().getExtras().get("ServiceAdressBean");
		}
	}

	@Override
	public void onMessage(Message msg) {
	}
}
