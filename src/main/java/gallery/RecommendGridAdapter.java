/*
 * Shows technician briefs in a grid of square avatars with name, self and collect markers, and
 * opens a technician's detail screen on tap through TechClickListener. Avatar size is computed
 * once in the constructor and applied when a cell is first inflated; recycled cells reuse the
 * holder stored in their tag.
 */
package gallery;

import app.image.ImageLoadHelper;
import app.shop.TechBrief;
import app.util.DisplayUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.roundimg.RoundedImageView;

import java.util.List;

public class RecommendGridAdapter extends BaseAdapter {
	BaseFragmentActivity context;
	List items;
	public int itemSize;

	public RecommendGridAdapter(BaseFragmentActivity context, List items) {
		this.context = context;
		
		// Four cells share the screen width left after 60dp; e.g. 1080px at density 3 leaves 1080
		// - 180 = 900, so 225px each.
		itemSize = (BaseApplication.getInstance().screenWidth - DisplayUtil.dpToPx(context, 60.0F))/4;
		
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TechGridHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_tuijian, null);
			holder = new TechGridHolder();
			holder.avatar = (RoundedImageView) convertView
					.findViewById(R.id.iv_head);
			holder.avatar.getLayoutParams().height = itemSize;
			holder.avatar.getLayoutParams().width = itemSize;
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.collectIcon = (ImageView)convertView.findViewById(R.id.iv_collect);
			holder.selfIcon = (ImageView)convertView.findViewById(R.id.iv_self);
			convertView.setTag(holder);
		} 
		else {
			holder = (TechGridHolder) convertView.getTag();
		}

		TechBrief data = (TechBrief) items.get(position);

		holder.nameView.setText(data.aliasName);

		// Both markers are reset on every bind so a reused cell does not keep another technician's
		// icons; only the exact string "1" shows one.
		if (data.isSelf.equals("1")) {
			holder.selfIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selfIcon.setVisibility(View.GONE);
		}
		
		if (data.isCollect.equals("1")) {
			holder.collectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.collectIcon.setVisibility(View.GONE);
		}
		
		ImageLoadHelper.displayWithPlaceholder(data.headPortraitUrl,
				holder.avatar,
				R.drawable.gallabex_portrait_default);

		// A fresh listener bound to the current position replaces the one left by any earlier use
		// of this cell.
		convertView.setOnClickListener(new TechClickListener(this, position));
		return convertView;
	}

	static class TechGridHolder {
		RoundedImageView avatar;
		TextView nameView;
		ImageView collectIcon;
		ImageView selfIcon;
	}
}
