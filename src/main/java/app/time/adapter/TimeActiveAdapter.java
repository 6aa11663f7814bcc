/*
 * Binds Appointment items to list rows. Each row shows a photo, names, a current and a
 * struck-through old price, distance, date, clock segments, a morning or afternoon label and a
 * star rating. Views are looked up once per inflated row and kept in a ViewHolder in the tag. Rows
 * whose serviceTypeId is "1000" show a to-home or to-shop label instead of the job position and
 * address. Every bind sets each shown field again, because a recycled row keeps the previous
 * item's content.
 */
package app.time.adapter;

import app.json.Appointment;
import app.json.TimeSlot;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.NumberFormatUtils;
import app.util.DisplayUtil;

import app.image.ImageLoadHelper;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ClockView;
import com.gallabex.client.view.StartView;

import java.util.ArrayList;

public class TimeActiveAdapter extends BaseAdapter {

	public BaseFragmentActivity activity;
	public ArrayList items;
	
	int itemWidth;

	public TimeActiveAdapter(BaseFragmentActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		
		// Half the screen width after taking away 30 dp converted by DisplayUtil.dpToPx. If that
		// gives 90 px on a 1080 px screen, itemWidth is (1080 - 90) / 2 = 495.
		this.itemWidth = (BaseApplication.getInstance().screenWidth-DisplayUtil.dpToPx(activity, 30.0F))/2;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_time_active, null);
			holder = new ViewHolder();
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_userphoto);
			holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.jobPositionView = (TextView) convertView.findViewById(R.id.tv_job_position);
			holder.priceNewView = (TextView) convertView.findViewById(R.id.tv_price_new);
			holder.shopAddressView = (TextView) convertView.findViewById(R.id.tv_shop_address);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.priceOldView = (TextView) convertView.findViewById(R.id.tv_price_old);
			// setFlags replaces the paint's flags rather than adding to them. Recycled rows keep
			// this paint, so it is set only once here.
			holder.priceOldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置删除线
			holder.clockView = (ClockView) convertView.findViewById(R.id.iv_clock);
			holder.dayStatusView = (TextView) convertView.findViewById(R.id.tv_day_status);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.serviceTypeView = (TextView) convertView.findViewById(R.id.tv_service_type);
			
			holder.starView = (StartView) convertView.findViewById(R.id.starview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Appointment item = (Appointment) items.get(position);
		// Without a URL, the default image is set directly, so a recycled row never keeps the
		// photo of the item it showed before.
		if (!TextUtils.isEmpty(item.serviceProductUrlBig)) {
			ImageLoadHelper.displayWithPlaceholder(item.serviceProductUrlBig, holder.photoView, R.drawable.default_user_photo);
		}else{
			holder.photoView.setImageResource(R.drawable.default_user_photo);
		}
		holder.shopNameView.setText(item.serviceProductName);
		holder.userNameView.setText(item.aliasName);
		// Both price fields pass through NumberFormatUtils.toYuanFromCents and get the
		// R.string.rmb text prefixed. The distance gets its own prefix string.
		holder.priceNewView.setText(activity.getResources().getString(R.string.rmb) + NumberFormatUtils.toYuanFromCents(item.serviceProductPrice));
		holder.distanceView.setText(activity.getResources().getString(R.string.appoint_distance_prefix) + NumberFormatUtils.formatDistance(item.distance));
		holder.priceOldView.setText(activity.getResources().getString(R.string.rmb) + NumberFormatUtils.toYuanFromCents(item.oldProductPrice));
		holder.dateView.setText(item.activeDateText);
		// Each branch sets the visibility of all three swapped views, so a recycled row cannot
		// carry the other layout over. Within this branch, serviceType "2" picks the to-home text,
		// and any other value, null included, picks the to-shop text.
		if("1000".equals(item.serviceTypeId)){
			holder.jobPositionView.setVisibility(View.GONE);
			holder.serviceTypeView.setVisibility(View.VISIBLE);
			holder.shopAddressView.setVisibility(View.GONE);
			if("2".equals(item.serviceType)){
				holder.serviceTypeView.setText(activity.getResources().getString(R.string.time_special_to_home));
			}else{
				holder.serviceTypeView.setText(activity.getResources().getString(R.string.time_special_to_shop));
			}
		}else{
			holder.jobPositionView.setVisibility(View.VISIBLE);
			holder.jobPositionView.setText(item.jobPosition);
			holder.serviceTypeView.setVisibility(View.GONE);
			holder.shopAddressView.setVisibility(View.VISIBLE);
			holder.shopAddressView.setText(item.address);//门店地址
		}
		// The clock gets the list before the null check, so it also gets null or empty lists. The
		// label uses only the first slot's isMorning. An empty list clears the label so stale text
		// does not stay.
		holder.clockView.setSegments(item.activeTimeList);
		if (item.activeTimeList != null && !item.activeTimeList.isEmpty()) {
			if (((TimeSlot) item.activeTimeList.get(0)).isMorning) {
				holder.dayStatusView.setText(activity.getResources().getString(R.string.time_special_morning));
			} else {
				holder.dayStatusView.setText(activity.getResources().getString(R.string.time_special_afternoon));
			}
		} else {
			holder.dayStatusView.setText("");
		}
		// The star view is driven by the item's integral value.
		holder.starView.setRating(item.integral);
		return convertView;
	}

	/**
	 * Filled in getView when a row is created, then fetched again from the row tag when that row
	 * is reused.
	 */
	public static class ViewHolder {
		public ImageView photoView;

		public TextView shopNameView;
		public TextView priceNewView;
		public TextView distanceView;
		public TextView shopAddressView;
		public TextView priceOldView;
		public TextView userNameView;
		public TextView jobPositionView;
		public TextView serviceTypeView;
		
		public TextView dateView;
		public TextView dayStatusView;
		public ClockView clockView;
		public StartView starView;
		public TextView extraTextOne;
		public TextView extraTextTwo;
	}
}
