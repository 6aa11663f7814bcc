/*
 * Shows a payment total, lets the user pick a coupon from a list and computes the amount left to
 * pay. The constructor parses the total. onCreate inflates the layout, fills the three amount
 * views and attaches CouponSelectAdapter and the click listeners. Those listeners call back into
 * applyCoupon and read selectedCoupon and payAmount, and the pay button finally hands a
 * CouponSelection to the CouponSelectListener.
 */
package app.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.payment.CouponSelection;
import app.util.NumberFormatUtils;
import app.voucher.Voucher;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;

import java.math.BigDecimal;
import java.util.List;

public class CouponDialog extends ConfirmDialog {
	private BaseFragmentActivity activity;
	List coupons;
	private TextView totalAmountView;
	private TextView discountAmountView;
	private TextView payAmountView;
	private ListView couponListView;
	private View contentView; 
	/**
	 * Stays 0 when the given amount is empty or not positive.
	 */
	private double totalAmount = 0;
	private double discountAmount ;
	/**
	 * Starts equal to totalAmount and is lowered by applyCoupon; the pay-button listener reads it.
	 */
	double payAmount = 0.0d;
	Voucher selectedCoupon;
	CouponSelectAdapter couponAdapter;
	CouponSelectListener selectListener;
	/**
	 * The field initializers pass this, so the listeners already exist when onCreate wires them to
	 * views.
	 */
	View.OnClickListener clickListener = new CouponDialogClickListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new CouponItemClickListener(this);

	public CouponDialog(BaseFragmentActivity context, int theme) {
		super(context, theme);
	}
	
	public CouponDialog(BaseFragmentActivity activity, String payAmount, List coupons, CouponSelectListener listener){
		this(activity, R.style.dialog_custom);
		this.activity = activity;
		this.coupons = coupons;
		// Empty input keeps totalAmount at 0, while non-numeric text makes parseDouble throw
		// NumberFormatException.
		if(!TextUtils.isEmpty(payAmount)){
			double totalAmount = Double.parseDouble(payAmount);
			if(totalAmount>0){
				this.totalAmount = totalAmount;
			}
		}
		this.payAmount = this.totalAmount ;
		selectListener = listener;
	}
	
	/**
	 * Replaces any previously applied coupon instead of stacking, because the subtraction always
	 * starts from totalAmount. It needs onCreate to have run, since it writes to views created
	 * there.
	 */
	void applyCoupon(Voucher coupon) {
		selectedCoupon = coupon;

		// BigDecimal avoids binary rounding in the subtraction. For example, a total of 50 and a
		// coupon converted to 80 yuan gives -30, which the next check clamps to 0.
		payAmount =
				BigDecimal.valueOf(totalAmount)
						.subtract(BigDecimal.valueOf(NumberFormatUtils
								.toYuan(coupon.faceValue))).doubleValue();
		if (payAmount < 0) {
			payAmount = 0;
		}

		discountAmountView
				.setText("￥"
						+ NumberFormatUtils
								.toYuanFromCents(coupon.faceValue));
		payAmountView.setText("￥" + payAmount);
	}
	
	public interface CouponSelectListener{
		void onSelected(CouponSelection s);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_select_coupon, null);

		totalAmountView = (TextView)contentView.findViewById(R.id.totalAmount);
		discountAmountView = (TextView)contentView.findViewById(R.id.discountAmount);
		payAmountView = (TextView)contentView.findViewById(R.id.payAmount);
		couponListView = (ListView)contentView.findViewById(R.id.couponList);
		
		totalAmountView.setText("￥"+ totalAmount);
		discountAmountView.setText("￥0");
		// discountAmount still holds its default of 0 here, so the pay amount first shows the full
		// total.
		payAmountView.setText("￥"+(totalAmount- discountAmount));
		
		// With no coupon list, the list view is hidden and couponAdapter stays null.
		if(coupons == null){
			couponListView.setVisibility(View.GONE);
		}else{
			couponAdapter = new CouponSelectAdapter(activity, coupons);
			couponListView.setAdapter(couponAdapter);
		}
		
		contentView.findViewById(R.id.iv_del).setOnClickListener(clickListener);
		contentView.findViewById(R.id.payOutline).setOnClickListener(clickListener);
		couponListView.setOnItemClickListener(itemClickListener);
		// The dialog hides ConfirmDialog's own buttons and ignores touches outside it, so it
		// closes only through iv_del or payOutline.
		setShowButtons(false);
		setCanceledOnTouchOutside(false);
		setBodyView(contentView);
	}
}
