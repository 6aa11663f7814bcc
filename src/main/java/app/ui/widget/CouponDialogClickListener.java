/*
 * Handles the dialog's close and pay buttons: close just dismisses the dialog, while pay reports
 * the chosen coupon and remaining amount to the listener and then dismisses.
 */
package app.ui.widget;

import android.view.View;

import app.payment.CouponSelection;
import app.util.NumberFormatUtils;
import com.gallabex.client.R;

class CouponDialogClickListener implements View.OnClickListener{
	final CouponDialog dialog;
	
	CouponDialogClickListener(CouponDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_del:
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		case R.id.payOutline:
			if(dialog.selectListener!=null){
				CouponSelection s = new CouponSelection();
				if(dialog.selectedCoupon!=null){
					// couponAmount is left unset when no coupon was applied.
					s.couponAmount = dialog.selectedCoupon.faceValue;
				}
				// payAmount is a yuan double that is turned into text and then into cents; for
				// example, 30.5 becomes "30.5" before the conversion.
				s.payAmountCents = NumberFormatUtils.toCentsFromYuan(dialog.payAmount+"");
				dialog.selectListener.onSelected(s);
			}
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		}
	}

}
