/*
 * Adapts a list of TechWork entries into rows that show a shop address and a work description.
 * getView inflates the row layout only when no recycled view is given, and keeps the two TextViews
 * in a ShopAddressViewHolder tagged on the view so later binds skip the lookups. Both texts are
 * set on every bind, so a recycled row never shows the previous entry.
 */
package app.techlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.shop.TechWork;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

public class ShopAddressAdapter extends BaseAdapter {
	public BaseFragmentActivity activity;
	/**
	 * Elements must be TechWork, because getView casts each one.
	 */
	public ArrayList items;

	public ShopAddressAdapter(BaseFragmentActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopAddressViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_shop_address, null);

			holder = new ShopAddressViewHolder();
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_shop_address);
			holder.weekText = (TextView) convertView.findViewById(R.id.tv_week);
			convertView.setTag(holder);
		} else {
			holder = (ShopAddressViewHolder) convertView
					.getTag();
		}
		
		TechWork data = (TechWork) items.get(position);
		holder.addressText.setText(data.shopAddress);
		holder.weekText.setText(data.workDescription);
		
		return convertView;
	}

	public static class ShopAddressViewHolder {
		public TextView addressText;
		public TextView weekText; 
	}
}
