/*
 * Lists Technician search results grouped by service type. For each row it picks one of three
 * holder classes from serviceTypeId and shows a header with the type name where a new group
 * starts. getViewTypeCount and getItemViewType make the ListView recycle a row only for an item of
 * the same type, so the holder in a recycled row's tag always fits the item. A header appears at
 * each change of serviceTypeId between neighbouring items, so there is one header per group
 * because ServiceTypeTask adds technicians group by group.
 */
package app.search.adapter;

import app.json.Technician;

import appoint.CardViewHolder;
import appoint.DefaultResultHolder;
import appoint.DefaultViewHolder;
import appoint.ItemViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

public class SearchResultAdapter extends 	BaseAdapter {

	private BaseFragmentActivity activity;
	private ArrayList items;
	
	/**
	 * View type values must stay in the range 0 to getViewTypeCount() - 1, which is 0..2 here. A
	 * value of 3 or more would break view recycling.
	 */
	private int TYPE_1003 = 0;
	private int TYPE_DEFAULT = 1;
	private int TYPE_1002 = 2;

	public SearchResultAdapter(BaseFragmentActivity activity, ArrayList items) {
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
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Items must be Technician objects; serviceTypeId carries the service type id that
		// ServiceTypeTask copies from its group.
		return resolveViewType(((Technician) items.get(position)).serviceTypeId);
	}
	
	/**
	 * Uses equals on the string literal, so a null or unknown id falls to TYPE_DEFAULT instead of
	 * throwing.
	 */
	private int resolveViewType(String serviceTypeId){
		if("1002".equals(serviceTypeId)){
			return TYPE_1002;
		}else if("1003".equals(serviceTypeId)){
			return TYPE_1003;
		}else{
			return TYPE_DEFAULT;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// The holder class is chosen only when a row is created. Rows are recycled within one view
		// type, so the cast at the else branch always matches.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_search_result, null);
			int type = getItemViewType(position);
			if(type == TYPE_1003){
				holder = new CardViewHolder(activity);
			}else if(type == TYPE_1002){
				holder = new DefaultViewHolder(activity);
			}else{
				holder = new DefaultResultHolder(activity);
			}
			// The holder's own view is placed inside the shared row layout. The service-name
			// header and spacer come from the row layout, not from the holder.
			LinearLayout layoutContainer = (LinearLayout) convertView.findViewById(R.id.layout_container);	
			layoutContainer.addView(holder.getRootView());
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}		
		
		holder.bindItem((Technician) items.get(position));
		// These two views are not kept in the holder, so they are looked up on every bind. For ids
		// [1002, 1002, 1003], row 0 shows the header without a spacer, row 1 hides both, and row 2
		// shows the header with a spacer.
		TextView tvServiceName = (TextView) convertView.findViewById(R.id.tv_service_name);		
		LinearLayout layoutEmpty = (LinearLayout) convertView.findViewById(R.id.layout_empty);
		// Position 0 always shows the service name, without the spacer. From position 1 on, it
		// shows with a spacer above when the serviceTypeId differs from the previous row's.
		if(position!=0&&((Technician) items.get(position)).serviceTypeId.equals(((Technician) items.get(position-1)).serviceTypeId)){
			tvServiceName.setVisibility(View.GONE);
			layoutEmpty.setVisibility(View.GONE);
		}else{
			// Both branches set both views, because a recycled row may still hold the previous
			// item's visibility.
			if(position!=0){
				layoutEmpty.setVisibility(View.VISIBLE);
			}else{
				layoutEmpty.setVisibility(View.GONE);
			}
			tvServiceName.setVisibility(View.VISIBLE);
			// serviceTypeName holds the service type name copied in by ServiceTypeTask.
			tvServiceName.setText(((Technician) items.get(position)).serviceTypeName);
		}
		return convertView;
	}
}
