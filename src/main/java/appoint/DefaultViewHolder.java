/*
 * Binds a technician to the list_item_appoint_zuliao row, adding only the shop address and a
 * struck-through old price to the common fields.
 */
package appoint;

import app.json.Technician;
import app.util.NumberFormatUtils;

import android.graphics.Paint;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class DefaultViewHolder extends ItemViewHolder {
	public DefaultViewHolder(BaseFragmentActivity activity) {
		super(activity);
	}

	@Override
	public int getLayoutId() {
		return R.layout.list_item_appoint_zuliao;
	}

	@Override
	public void findViews() {
		holder.shopAddress = (TextView) rootView.findViewById(R.id.tv_shop_address);
		holder.priceOld = (TextView) rootView.findViewById(R.id.tv_price_old);
		// Replacing the paint flags with both values keeps anti-aliasing while drawing the line
		// through the old price.
		holder.priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG); 
		rootView.setTag(holder);
	}

	@Override
	public void bindData(Technician tech) {
		holder.shopAddress.setText(tech.address);
		
		holder.priceOld.setText(new StringBuilder()
			.append(activity.getResources().getString(R.string.rmb))
			.append(NumberFormatUtils.toYuanFromCents(tech.oldAvgPrice))
			.toString());	
	}
}
