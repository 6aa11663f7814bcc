/*
 * Adapts a list of TechReview objects into review rows by handing each row to a TechCommentItem.
 * That item owns the inflated view and is stored as the view's tag, so it is reused when the row
 * is recycled.
 */
package app.techlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.shop.TechReview;
import app.util.DisplayUtil;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;

import java.util.ArrayList;

public class TechCommentAdapter extends BaseAdapter {
	public BaseFragmentActivity activity;
	public ArrayList items;
	int columnWidth;

	public TechCommentAdapter(BaseFragmentActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;

		// This is half the screen width after a 30dp margin. A 1080px screen at 3x density gives
		// (1080 - 90) / 2 = 495px.
		columnWidth = (BaseApplication.getInstance().screenWidth - DisplayUtil.dpToPx(this.activity, 30.0F)) / 2;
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
		TechCommentItem item;
		if (convertView == null) {
			item = new TechCommentItem(activity);
			convertView = item.getView();
			convertView.setTag(item);
		} else {
			item = (TechCommentItem) convertView.getTag();
		}
		// Rebinding a reused item replaces its comment, so its listeners and like handler then act
		// on the newly bound review.
		item.bind((TechReview) items.get(position));
		return convertView;
	}



}
