/*
 * Base for appointment list rows: the constructor inflates the subclass layout, looks up the
 * shared views, then lets the subclass find its own, and bindItem fills shared fields before
 * subclass ones. Subclasses supply getLayoutId, findViews and bindData; all views live in one
 * AppointItemViews object that each layout fills only in part.
 */
package appoint;

import app.image.ImageLoadHelper;
import app.json.Technician;
import app.util.NumberFormatUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.StartView;

public abstract class ItemViewHolder {
	public BaseFragmentActivity activity;
	public AppointItemViews holder;
	public View rootView;

	/**
	 * getLayoutId and findViews run inside this constructor, before any subclass field
	 * initializers, so overrides must not rely on subclass state. findViews comes after initViews
	 * because it writes into the holder that initViews creates.
	 */
	public ItemViewHolder(BaseFragmentActivity activity) {
		this.activity = activity;
		rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
		initViews();
		findViews();
	}

	public abstract int getLayoutId();

	/**
	 * Fields not present in a given layout stay null, so only the holder that found a view may use
	 * it.
	 */
	public static class AppointItemViews {
		public ImageView userPhoto;
		public ImageView serviceTypeIcon;
		public TextView userName;
		public TextView priceNew;
		public TextView priceOld;
		public TextView shopName;
		public TextView distance;
		public TextView jobPosition;
		public TextView shopAddress;
		public TextView productNum;
		public TextView orderNum;
		public StartView starView;
		public TextView extend;
	}

	public void initViews() {
		holder = new AppointItemViews();
		holder.userPhoto = (ImageView) rootView.findViewById(R.id.iv_userphoto);
		holder.serviceTypeIcon = (ImageView) rootView
				.findViewById(R.id.iv_servicetype);
		holder.userName = (TextView) rootView.findViewById(R.id.tv_user_name);
		holder.priceNew = (TextView) rootView.findViewById(R.id.tv_price_new);
		holder.distance = (TextView) rootView.findViewById(R.id.tv_distance);
		holder.orderNum = (TextView) rootView.findViewById(R.id.tv_order_num);
		holder.starView = (StartView) rootView.findViewById(R.id.starview);
	}

	public View getRootView() {
		return rootView;
	}

	public abstract void findViews();

	public void bindItem(Technician tech) {
		bindCommon(tech);
		bindData(tech);
	}

	public abstract void bindData(Technician tech);

	protected void bindCommon(Technician tech) {
		// Each branch sets visibility, so a reused row never keeps the icon of an earlier
		// technician; any serviceType other than "1" or "2", including null, hides the icon.
		if ("1".equals(tech.serviceType)) {
			holder.serviceTypeIcon.setVisibility(View.VISIBLE);
			holder.serviceTypeIcon.setImageResource(R.drawable.mark_goshop);
		} else if ("2".equals(tech.serviceType)) {
			holder.serviceTypeIcon.setVisibility(View.VISIBLE);
			holder.serviceTypeIcon.setImageResource(R.drawable.mark_gohome);
		} else {
			holder.serviceTypeIcon.setVisibility(View.GONE);
		}

		// An empty or null URL shows the default photo directly instead of calling the loader.
		if (!TextUtils.isEmpty(tech.headPortraitUrl)) {
			ImageLoadHelper.displayWithPlaceholder(tech.headPortraitUrl,
					holder.userPhoto, R.drawable.default_user_photo);
		} else {
			holder.userPhoto.setImageResource(R.drawable.default_user_photo);
		}

		holder.userName.setText(tech.aliasName);
		
		holder.priceNew.setText(new StringBuilder()
				.append(activity.getResources().getString(R.string.rmb))
				.append(NumberFormatUtils.toYuanFromCents(tech.avgMoney))
				.toString());
		
		holder.distance.setText(new StringBuilder()
				.append(activity.getResources().getString(
						R.string.appoint_distance_prefix))
				.append(NumberFormatUtils.formatDistance(tech.distance))
				.toString());
		
		holder.orderNum.setText(activity.getResources().getString(
				R.string.finish_order_num, tech.successOrders));

		holder.starView.setStar(tech.integral);
	}
}
