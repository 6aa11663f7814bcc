/*
 * Shows a full-screen drop-down PopupWindow with two ListViews over the same strings: the first
 * marks the row at sortIndex, the second the row at distanceIndex. Tapping a row runs
 * SortClickListener or DistanceClickListener, which write that row's position into the matching
 * index on this popup and redraw its list. Tapping the bare root runs OutsideClickListener, which
 * dismisses the window. Both constructors build the window at once, so every other method may be
 * called right after construction.
 */
package app.choose;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

/**
 * 排序选择 
 *
 */
public class AreaChoosePopup {
	public interface OnItemSelectedListener {
		void onItemSelected(int groupIndex, String selected);
	}

	private BaseFragmentActivity activity;
	private OnItemSelectedListener listener;
	PopupWindow popup;
	/**
	 * Backs both lists; each element is cast to CharSequence when a row is bound, so it must hold
	 * text.
	 */
	private ArrayList items;
	/**
	 * Marked row of the first list, -1 for none; written by toggle and SortClickListener.
	 */
	int sortIndex = -1;
	/**
	 * Marked row of the second list, -1 for none; written only by DistanceClickListener.
	 */
	int distanceIndex = -1;

	/**
	 * Copies the array into a new list; a null array gives an empty list and no rows.
	 */
	public AreaChoosePopup(BaseFragmentActivity activity, String[] items, OnItemSelectedListener listener) {
		this.activity = activity;
		this.items = new ArrayList();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				this.items.add(items[i]);
			}
		}
		this.listener = listener;
		createView();
	}

	public AreaChoosePopup(BaseFragmentActivity activity, ArrayList items, OnItemSelectedListener listener) {
		this.activity = activity;
		// Keeps the caller's list itself, so later changes to it appear once the lists redraw.
		this.items = items;
		this.listener = listener;
		createView();
	}

	public void setDismissListener(PopupWindow.OnDismissListener listener) {
		popup.setOnDismissListener(listener);
	}

	private void createView() {
		popup = new PopupWindow(activity);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
		// 设置允许在外点击消失
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		Drawable dw = activity.getResources().getDrawable(R.color.translucent_background);
		popup.setBackgroundDrawable(dw);
		View root = LayoutInflater.from(activity).inflate(R.layout.layout_choose_area, null);
		ListView listView = (ListView) root.findViewById(R.id.listview);
		listView.setAdapter(new SortAdapter());

		ListView listView2 = (ListView) root.findViewById(R.id.listview2);
		listView2.setAdapter(new DistanceAdapter());
		// The window fills the screen, so taps on root space not covered by list rows reach this
		// listener and close it.
		root.setOnClickListener(new OutsideClickListener(this));

		popup.setContentView(root);
	}

	public void toggle(View anchorView, int index) {
		// Stored before the show or dismiss branch, so it changes even when this call closes the
		// popup; rows pick it up when they are next bound.
		sortIndex = index;
		if (!popup.isShowing()) {
			popup.showAsDropDown(anchorView);
		} else {
			popup.dismiss();
		}
	}

	public void show(View anchorView) {
		// Goes through toggle, so calling this while the popup shows closes it.
		toggle(anchorView, sortIndex);
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	class SortAdapter extends BaseAdapter {
		// owning popup, used by the item click listeners
		final AreaChoosePopup area = AreaChoosePopup.this;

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
			SortViewHolder sortViewHolder;

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_sort, null);
				sortViewHolder = new SortViewHolder();
				sortViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
				sortViewHolder.mark = (ImageView) convertView.findViewById(R.id.iv_mark);
				sortViewHolder.check = (ImageView) convertView.findViewById(R.id.iv_check);
				convertView.setTag(sortViewHolder);
			} else {
				sortViewHolder = (SortViewHolder) convertView.getTag();
			}

			// Example: with sortIndex 2 only the third row shows its mark and a selected title;
			// all other rows are reset, which clears state left on recycled views.
			if (position == sortIndex) {
				sortViewHolder.mark.setVisibility(View.VISIBLE);
				sortViewHolder.title.setSelected(true);
			} else {
				sortViewHolder.mark.setVisibility(View.INVISIBLE);
				sortViewHolder.title.setSelected(false);
			}

			sortViewHolder.title.setText((CharSequence) items.get(position));

			// Set on every bind because a recycled view may now stand for another position.
			convertView.setOnClickListener(new SortClickListener(this, position));

			return convertView;
		}

		class SortViewHolder {
			TextView title;
			ImageView mark;
			ImageView check;
		}

	}

	/**
	 * Same binding as SortAdapter, with its own row layout and distanceIndex as the marked row.
	 */
	class DistanceAdapter extends BaseAdapter {
		// owning popup, used by the item click listeners
		final AreaChoosePopup area = AreaChoosePopup.this;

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
			DistanceViewHolder distanceViewHolder;

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_distance, null);
				distanceViewHolder = new DistanceViewHolder();
				distanceViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
				distanceViewHolder.mark = (ImageView) convertView.findViewById(R.id.iv_mark);
				convertView.setTag(distanceViewHolder);
			} else {
				distanceViewHolder = (DistanceViewHolder) convertView.getTag();
			}

			if (position == distanceIndex) {
				distanceViewHolder.mark.setVisibility(View.VISIBLE);
				distanceViewHolder.title.setSelected(true);
			} else {
				distanceViewHolder.mark.setVisibility(View.INVISIBLE);
				distanceViewHolder.title.setSelected(false);
			}

			distanceViewHolder.title.setText((CharSequence) items.get(position));

			convertView.setOnClickListener(new DistanceClickListener(this, position));

			return convertView;
		}

		class DistanceViewHolder {
			TextView title;
			ImageView mark;
		}

	}

}
