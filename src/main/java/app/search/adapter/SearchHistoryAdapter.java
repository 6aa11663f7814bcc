/*
 * Shows saved search words as a list, one text row per item, and reuses row views through a
 * ViewHolder kept in each row's tag. Two divider views are switched per position, so only the
 * right row edges show a line.
 */
package app.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends 		BaseAdapter {

	private BaseFragmentActivity activity;
	private ArrayList items;

	public SearchHistoryAdapter(BaseFragmentActivity activity, ArrayList items) {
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
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated. A recycled row brings back its
		// holder from the tag, so every new row must get a holder here.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_search_history, null);
			holder = new ViewHolder();
			holder.lineOne = convertView.findViewById(R.id.line_one);
			holder.lineTwo = convertView.findViewById(R.id.line_two);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The top line is hidden on the first row and on a one-item list. With three items, rows 1
		// and 2 show it and row 0 does not.
		if(0==position||1==items.size()){
			holder.lineOne.setVisibility(View.GONE);
		}else{
			holder.lineOne.setVisibility(View.VISIBLE);
		}
		// The bottom line shows only on the last row. A one-item list shows just this line.
		if(position==items.size()-1){
			holder.lineTwo.setVisibility(View.VISIBLE);
		}else{
			holder.lineTwo.setVisibility(View.GONE);
		}
		// The cast requires each item to be a CharSequence, such as the Strings that
		// SearchHistoryStore returns.
		holder.descView.setText((CharSequence) items.get(position));
		return convertView;
	}

	public static class ViewHolder {
		public View lineOne;
		public View lineTwo;
		public TextView descView;
	}
}
