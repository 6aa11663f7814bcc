/*
 * Binds a technician to the list_item_appoint_meijia row, adding a product count and extend1000
 * text to the common fields.
 */
package appoint;

import app.json.Technician;

import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class DefaultResultHolder extends ItemViewHolder {
	public DefaultResultHolder(BaseFragmentActivity activity) {
		super(activity);
	}

	@Override
	public void findViews() {
		holder.productNum = (TextView) rootView.findViewById(R.id.tv_product_num);
		holder.extend = (TextView) rootView.findViewById(R.id.tv_extend);
		rootView.setTag(holder);
	}
	
	@Override
	public void bindData(Technician tech) {
		// The count is passed as the format argument of the appoint_product_num string resource.
		holder.productNum.setText(activity.getResources().getString(
				R.string.appoint_product_num, tech.productNums));
		
		holder.extend.setText(tech.extend1000);
	}

	@Override
	public int getLayoutId() {
		return R.layout.list_item_appoint_meijia;
	}
}
