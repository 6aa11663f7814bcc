/*
 * Inflates one coupon row and fills it from a Voucher. The constructor inflates the layout and
 * caches its child views in a CouponHolder, so the bind methods only set text, colors and the
 * background. Both bind methods show a validity range from beginTime to endTime and the face value
 * converted from cents, with the rmb string in front. They then style the row by voucher.flag, and
 * differ only in which fields supply the title and the source text.
 */
package app.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DateFormatter;
import app.util.NumberFormatUtils;
import app.voucher.Voucher;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class CouponItemView {
	
    public BaseFragmentActivity activity;
    public View view;
    public CouponHolder holder;
    
    public CouponItemView(BaseFragmentActivity activity) {
        this.activity = activity;
        // The layout is inflated with no parent, so the row stands alone until an adapter returns
        // it.
        view = LayoutInflater.from(activity).inflate(R.layout.list_item_crash_ticket, null);
        // This must run after inflation, because it looks up children of view.
        initViews();
    }
    
    public void initViews() {
        holder = new CouponHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_quan_name);
        holder.dateText = (TextView) view.findViewById(R.id.tv_date);
        holder.priceText = (TextView) view.findViewById(R.id.tv_price);
        holder.layout = (RelativeLayout) view.findViewById(R.id.layout_bg);
        holder.sourceText = (TextView) view.findViewById(R.id.tv_from);
        holder.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
    }
    
    public View getView() {
        return view;
    }
    
    public void bindUsableCoupon(Voucher voucher) {
    	
        holder.titleText.setText(voucher.ticketName);
        // Both dates go through DateFormatter.formatDate and are joined with "-" after the label.
        holder.dateText.setText("使用期限:" + DateFormatter.formatDate(voucher.beginTime) + "-"+ DateFormatter.formatDate(voucher.endTime));
        // faceValue is held in cents, and NumberFormatUtils.toYuanFromCents converts it before the
        // rmb string is put in front.
        holder.priceText.setText(activity.getResources().getString(R.string.rmb) + NumberFormatUtils.toYuanFromCents(voucher.faceValue));
        // Flags "1" and "2" each pick a color and background set. Any other flag changes none of
        // them, so a recycled row keeps the styling and source text of the voucher it showed
        // before.
        if ("1".equals(voucher.flag)) {
            holder.titleText.setTextColor(activity.getResources().getColor(R.color.pub_color_four));
            holder.sourceText.setTextColor(activity.getResources().getColor(R.color.pub_color_four));
            holder.layout.setBackgroundResource(R.drawable.mmshop_coupon_gallabex);
            holder.sourceText.setText("来源:" + voucher.flagDescription);
        } else if ("2".equals(voucher.flag)) {
        	holder.titleText.setTextColor(activity.getResources().getColor(R.color.pub_color_fourteen));
        	holder.sourceText.setTextColor(activity.getResources().getColor(R.color.pub_color_fourteen));
            holder.layout.setBackgroundResource(R.drawable.mmshop_coupon_shop);
            holder.sourceText.setText("来源:" + voucher.flagDescription);
        }
    }
    
    public void bindExpiredCoupon(Voucher voucher) {
    	// Expired coupons take their title from serviceProjectName and their source from
    	// ticketSource, instead of ticketName and flagDescription.
    	holder.titleText.setText(voucher.serviceProjectName);
    	holder.dateText.setText("使用期限:" + DateFormatter.formatDate(voucher.beginTime) + "-"+ DateFormatter.formatDate(voucher.endTime));
    	holder.priceText.setText(activity.getResources().getString(R.string.rmb) + NumberFormatUtils.toYuanFromCents(voucher.faceValue));
    	if ("1".equals(voucher.flag)) {
    		holder.titleText.setTextColor(activity.getResources().getColor(R.color.pub_color_four));
    		holder.sourceText.setTextColor(activity.getResources().getColor(R.color.pub_color_four));
    		holder.layout.setBackgroundResource(R.drawable.mmshop_coupon_gallabex);
    		holder.sourceText.setText("来源:" + voucher.ticketSource);
    	} else if ("2".equals(voucher.flag)) {
    		holder.titleText.setTextColor(activity.getResources().getColor(R.color.pub_color_fourteen));
    		holder.sourceText.setTextColor(activity.getResources().getColor(R.color.pub_color_fourteen));
    		holder.layout.setBackgroundResource(R.drawable.mmshop_coupon_shop);
    		holder.sourceText.setText("来源:" + voucher.ticketSource);
    	}
    }
    
    public static class CouponHolder {
        public TextView titleText;
        public TextView dateText;
        public TextView priceText;
        public TextView sourceText;
        public RelativeLayout layout;
        public CheckBox checkBox;
    }

}
