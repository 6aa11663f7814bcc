/*
 * Applies the tapped coupon to the dialog and marks its position as selected in the adapter, then
 * redraws the rows.
 */
package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import app.voucher.Voucher;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CouponDialog dialog;
	CouponItemClickListener(CouponDialog dialog){
		this.dialog =dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.applyCoupon((Voucher) dialog.coupons.get(position));
		// Stores the position as a string; this needs couponAdapter, which exists only when the
		// dialog has a coupon list.
		dialog.couponAdapter.setSelectedId(position+"");
		dialog.couponAdapter.notifyDataSetChanged();
	}
}
