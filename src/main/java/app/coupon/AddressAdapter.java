/*
 * Shows a list of Address objects as rows with the address text and a check icon on the one
 * selected entry. Rows are recycled through a view holder kept in each row's tag. setSelected only
 * stores the choice, so the caller must refresh the list for the icon to move.
 */
package app.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.json.Address;

import com.gallabex.client.R;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

	public Context context;
	/**
	 * This is a raw list, and getView casts every element to Address, so any other element type
	 * throws ClassCastException.
	 */
	private ArrayList addresses;
	private Address selected;

	public AddressAdapter(Context context, ArrayList addresses) {
		this.context = context;
		this.addresses = addresses;
	}
	
	public void setSelected(Address selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		AddressViewHolder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_address,null);
			viewHolder = new AddressViewHolder();
			viewHolder.addressText = (TextView) view.findViewById(R.id.tvAddress);
			viewHolder.checkIcon = (ImageView) view.findViewById(R.id.ivIsSelect);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (AddressViewHolder) view.getTag();
		}

		Address address = (Address) addresses.get(position);

		viewHolder.addressText.setText(address.address);
		// Selection is matched by userServiceId, not by reference, so an equal id from a freshly
		// parsed list still shows as selected. address.userServiceId must be non-null.
		if (selected != null && address.userServiceId.equals(selected.userServiceId)) {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	public static class AddressViewHolder {
		public TextView addressText;
		public ImageView checkIcon;
	}
}
