/*
 * Handles taps on a coupon row and refuses a new selection when a coupon with the same flag is
 * already chosen; otherwise it toggles the check box and passes the tap on.
 */
package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import app.coupon.CouponItemView;
import app.voucher.Voucher;

class CouponRowClickListener implements View.OnClickListener {
	final CouponSelectAdapter adapter;
	private final int position;

	CouponRowClickListener(CouponSelectAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CouponItemView holder = (CouponItemView) v.getTag();
		// The conflict check runs only when a coupon is being checked; unchecking always goes
		// through.
		if(!holder.holder.checkBox.isChecked()){
			Voucher currentCoupon = (Voucher) adapter.coupons.get(position);
			boolean conflict = false;
			for(Object obj : adapter.selectedCoupons){
				Voucher selectedCoupon = (Voucher) obj;
				// flag must be non-null on the tapped coupon, since equals is called on it.
				if(currentCoupon.flag.equals(selectedCoupon.flag)){
					conflict = true;
					break;
				}
			}
			if(conflict){
				adapter.activity.showToast("已选择过相同类型的券");
				return;
			}
		}
		// Toggling here fires the CouponCheckListener that getView attached, which updates
		// selectedCoupons and the confirm label.
		holder.holder.checkBox.setChecked(!holder.holder.checkBox.isChecked());
		// The tap goes on to the list's item listener, which applies the coupon.
		((AdapterView) v.getParent()).performItemClick(v, position, adapter.getItemId(position));
	}
}
