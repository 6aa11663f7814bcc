/*
 * Keeps the adapter's selection list in step with one row's check state and refreshes the confirm
 * label with the number of selected coupons.
 */
package app.ui.widget;

import android.widget.CompoundButton;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CouponSelectAdapter adapter;
	private final int position;

	CouponCheckListener(CouponSelectAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// Removing before adding keeps a coupon in the list at most once, even if it is
			// checked twice.
			adapter.selectedCoupons.remove(adapter.coupons.get(position));
			adapter.selectedCoupons.add(adapter.coupons.get(position));
		}else{
			adapter.selectedCoupons.remove(adapter.coupons.get(position));
		}
		if(adapter.confirmView!=null){
			if(adapter.selectedCoupons.size()==0){
				adapter.confirmView.setText("确定");
			}else{
				// For example, two selected coupons show 确定(2), while no selection shows 确定 alone.
				adapter.confirmView.setText("确定("+adapter.selectedCoupons.size()+")");
			}
		}
	}
}
