/*
 * Adapts a list of ShopDetail objects into rows of a tech list. getView inflates the row layout
 * only for a new row and caches its child views in an AppointTechViewHolder stored as the view's
 * tag, then fills them from the item at that position. Each bind also gives the row a new
 * AppointTechClickListener holding the adapter and position, which opens that tech's detail
 * screen.
 */
package app.techlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoadHelper;
import app.shop.ShopDetail;
import app.shop.TechWork;
import app.util.NumberFormatUtils;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

public class AppointTechAdapter extends BaseAdapter {
	BaseFragmentActivity activity;
	/**
	 * A raw list whose elements must be ShopDetail; getView casts each one, and
	 * AppointTechClickListener reads techId from it.
	 */
	ArrayList items;

	public AppointTechAdapter(BaseFragmentActivity activity,
			ArrayList items) {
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
		AppointTechViewHolder holder;
		// Only a new row inflates and looks up views. A recycled row reuses the holder from its
		// tag, so every field below must be set on each bind, or the previous row's values stay
		// visible.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_appoint_meifa, null);

			holder = new AppointTechViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.iv_userphoto);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price_new);
			holder.collectCount = (TextView) convertView.findViewById(R.id.tv_collect_num);
			holder.addressLayout1 = (LinearLayout) convertView.findViewById(R.id.layou_address_1);
			holder.addressLayout2 = (LinearLayout) convertView.findViewById(R.id.layou_address_2);
			holder.shopAddress1 = (TextView) convertView.findViewById(R.id.tv_shop_address_1);
			holder.weekText1 = (TextView) convertView.findViewById(R.id.tv_week_1);
			holder.shopAddress2 = (TextView) convertView.findViewById(R.id.tv_shop_address_2);
			holder.weekText2 = (TextView) convertView.findViewById(R.id.tv_week_2);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.iv_status);
			
			convertView.setTag(holder);
		} else {
			holder = (AppointTechViewHolder) convertView
					.getTag();
		}
		ShopDetail data = (ShopDetail) items.get(position);
		// A null or empty head portrait URL falls back to the default small image, so a recycled
		// row never keeps the last row's picture.
		if (!TextUtils.isEmpty(data.headPortraitUrl)) {
			ImageLoadHelper.displayImage(data.headPortraitUrl,
					holder.photo);
		} else {
			holder.photo.setImageResource(R.drawable.gallabex_image_default_small);
		}
		holder.userName.setText(data.aliasName);
		// The price text is the currency string resource followed by avgMoney passed through
		// toYuanFromCents.
		holder.price.setText(activity.getResources().getString(R.string.rmb) + NumberFormatUtils.toYuanFromCents(data.avgMoney));
		if ("1".equals(data.isCollect)) {
			holder.statusImage.setVisibility(View.VISIBLE);
		}else {
			holder.statusImage.setVisibility(View.GONE);
		}
		holder.collectCount.setText(data.collectCount);
		
		// At most the first two shop addresses are shown. A list of three shows entries 0 and 1
		// and drops the third, and an empty or null list hides both layouts.
		if (data.shopAddressList != null) {
			int size = data.shopAddressList.size();
			if (size >= 1) {
				holder.addressLayout1.setVisibility(View.VISIBLE);
				holder.shopAddress1.setText(((TechWork)data.shopAddressList.get(0)).shopAddress);
				holder.weekText1.setText(((TechWork)data.shopAddressList.get(0)).workDescription);
			}else {
				holder.addressLayout1.setVisibility(View.GONE);
			}
			
			if (size >= 2) {
				holder.addressLayout2.setVisibility(View.VISIBLE);
				holder.shopAddress2.setText(((TechWork)data.shopAddressList.get(1)).shopAddress);
				holder.weekText2.setText(((TechWork)data.shopAddressList.get(1)).workDescription);
			}else {
				holder.addressLayout2.setVisibility(View.GONE);
			}
		}else {
			holder.addressLayout1.setVisibility(View.GONE);
			holder.addressLayout2.setVisibility(View.GONE);
		}
		
		
		// A new listener is made on every bind, so the position it opens matches the row's current
		// item.
		convertView.setOnClickListener(new AppointTechClickListener(this, position));

		return convertView;
	}

	/**
	 * Caches a row's child views, which are looked up once when the row is inflated.
	 */
	public static class AppointTechViewHolder {
		public ImageView photo; // 头像
		public TextView userName; // 用户名
		public TextView price; // 价格
		public TextView collectCount; //收藏数
		public LinearLayout addressLayout1; // 地址
		public LinearLayout addressLayout2; // 地址
		public TextView shopAddress1; //地址
		public TextView weekText1; // 排班
		public TextView shopAddress2; //地址
		public TextView weekText2; // 排班
		public ImageView statusImage;
	}
}
