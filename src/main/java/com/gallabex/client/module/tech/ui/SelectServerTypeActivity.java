/*
 * Shows a full-width picker for a technician's service type and, when a shop list is passed in, a
 * shop address, then returns them as a result. initData starts TechServiceLoader with tech_id,
 * fills the shop list from the ShopAddressBeanList extra and shows the price extra. The service
 * list arrives later in onMessage as message 121 and is put into the grid. Both adapters draw the
 * selected row from selectedServiceIndex and selectedShopIndex, which the per-row click listeners
 * update, and confirmSelection checks them before returning.
 */
package com.gallabex.client.module.tech.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import app.shop.ServiceProject;
import app.shop.TechWork;
import app.tech.TechServiceLoader;
import app.util.NumberFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择服务类型
 * 
 */
public class SelectServerTypeActivity extends BaseFragmentActivity {

	/**
	 * Service projects from the loader; null until message 121, and the grid gets its adapter only
	 * then.
	 */
	ArrayList serviceTypes;
	/**
	 * Picked positions in serviceTypes and shopAddresses; -1 means none.
	 */
	public int selectedServiceIndex = -1;
	public int selectedShopIndex = -1;
	/**
	 * Null when no shop list was passed, which makes the shop choice optional in confirmSelection.
	 */
	private ArrayList shopAddresses;
	TextView priceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_server_tye);
		Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Sets the window to the full screen width.
		p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
		getWindow().setAttributes(p); // 设置生效
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 121:
			if (msg.obj != null) {
				serviceTypes = (ArrayList) msg.obj;
				GridView gridView = (GridView) findViewById(R.id.myGrid);
				// A new adapter per reply, so it always draws the latest list.
				gridView.setAdapter(new ServiceTypeAdapter());
			}
			break;
		}
	}

	class ServiceTypeAdapter extends BaseAdapter {
		final SelectServerTypeActivity activity = SelectServerTypeActivity.this;

		@Override
		public int getCount() {
			return serviceTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return serviceTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectServerTypeActivity.this).inflate(R.layout.grid_item_server_type, null);
			}
			TextView nameText = (TextView) convertView.findViewById(R.id.tv_name);
			nameText.setText(((ServiceProject) serviceTypes.get(position)).serviceProjectName);
			// The selected flag and listener are set on each bind because grid items are recycled.
			if (position == selectedServiceIndex) {
				nameText.setSelected(true);
			} else {
				nameText.setSelected(false);
			}
			nameText.setOnClickListener(new ServerItemClickListener(this, position));
			return convertView;
		}
	}

	/**
	 * Sizes the list to show every row at once: the sum of each row's measured height plus one
	 * divider between rows, so three 80 px rows with 2 px dividers give 244 px.
	 */
	private void setListViewHeight(ListView lvItems) {
		ListAdapter listAdapter = lvItems.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int size = listAdapter.getCount();
		for (int i = 0; i < size; i++) {
			View listItem = listAdapter.getView(i, null, lvItems);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lvItems.getLayoutParams();
		params.height = totalHeight + (lvItems.getDividerHeight() * (size - 1));
		lvItems.setLayoutParams(params);
	}

	View.OnClickListener clickListener = new ServerTypeClickListener(this);

	final void confirmSelection() {
		// A service is always required; a shop only when a shop list was given.
		if (selectedServiceIndex == -1) {
			showToast("请选择服务类型");
			return;
		} else if (shopAddresses!=null&&selectedShopIndex == -1 ) {
			showToast("请选择服务地点");
			return;
		}
		Intent data = new Intent();
		// Returned objects must be Serializable, since the casts throw otherwise.
		data.putExtra("TechServiceBean", (Serializable) serviceTypes.get(selectedServiceIndex));
		if (selectedShopIndex !=-1) {
			data.putExtra("ShopAddressBean", (Serializable) shopAddresses.get(selectedShopIndex));
		}
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void initViews() {
		priceText = (TextView) findViewById(R.id.tv_price);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.view_empty).setOnClickListener(clickListener);
		findViewById(R.id.iv_del).setOnClickListener(clickListener);
		findViewById(R.id.tv_confirm).setOnClickListener(clickListener);
	}

	@Override
	protected void initData() {
		if (getIntent().getExtras() == null) {
			return;
		}
		// Without tech_id the grid is never filled and no service can be chosen.
		if (getIntent().getExtras().containsKey("tech_id")) {
			String techId = getIntent().getStringExtra("tech_id");
			new TechServiceLoader(handler).execute(techId);
			showLoading();
		}
		if (getIntent().getExtras().containsKey("ShopAddressBeanList")) {
			shopAddresses = (ArrayList) getIntent().getExtras().get("ShopAddressBeanList");
			ListView listView = (ListView) findViewById(R.id.list);
			listView.setAdapter(new ShopAddressAdapter(this, shopAddresses));
			// Must follow setAdapter, since it measures rows through the adapter.
			setListViewHeight(listView);
		}

		String price = getIntent().getStringExtra("price");
		// The price extra is in cents and is shown in yuan after the currency string.
		priceText.setText((new StringBuilder()).append(getResources().getString(R.string.rmb))
				.append(NumberFormatUtils.toYuanFromCents(price)).toString());
	}

	/**
	 * Rows are TechWork items; the selected row comes from the activity's selectedShopIndex.
	 */
	public class ShopAddressAdapter extends BaseAdapter {
		public BaseFragmentActivity activity;
		public ArrayList shopItems;

		public ShopAddressAdapter(BaseFragmentActivity activity, ArrayList shopItems) {
			this.activity = activity;
			this.shopItems = shopItems;
		}

		@Override
		public int getCount() {
			return shopItems.size();
		}

		@Override
		public Object getItem(int position) {
			return shopItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ShopViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_shop_address, null);
				holder = new ShopViewHolder();
				holder.addressText = (TextView) convertView.findViewById(R.id.tv_shop_address);
				holder.weekText = (TextView) convertView.findViewById(R.id.tv_week);
				holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.layout_container);
				convertView.setTag(holder);
			} else {
				holder = (ShopViewHolder) convertView.getTag();
			}
			TechWork bean = (TechWork) shopItems.get(index);
			holder.addressText.setText(bean.shopAddress);
			holder.weekText.setText(bean.workDescription);
			if (index == selectedShopIndex) {
				holder.itemContainer.setSelected(true);
			} else {
				holder.itemContainer.setSelected(false);
			}
			// Rebound per bind for the same reason as in the service grid.
			holder.itemContainer.setOnClickListener(new ServerSelectListener(this, index));
			return convertView;
		}

		public class ShopViewHolder {
			public TextView addressText;
			public TextView weekText;
			public LinearLayout itemContainer;
		}
	}
}
