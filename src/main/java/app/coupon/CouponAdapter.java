/*
 * Adapts a list of Voucher objects for a list view and hands each row's layout and binding to
 * CouponItemView. A new CouponItemView is made only when no recycled row is offered; otherwise the
 * one stored in the row's tag is reused and bound again. setItems swaps the backing list without
 * notifying, so the caller must refresh afterwards.
 */
package app.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.voucher.Voucher;

import com.gallabex.client.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * The elements are cast to Voucher in getView, so the list must hold only vouchers.
     */
    private List items;
    public  BaseFragmentActivity activity;
    
    public CouponAdapter(BaseFragmentActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(ArrayList items) {
		this.items = items;
	}

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
    	View v;
    	CouponItemView couponItemView;
        if(view == null) {
        	couponItemView = new CouponItemView(activity);
        	v = couponItemView.getView();
            v.setTag(couponItemView);
        } else {
        	v = view;
            couponItemView = (CouponItemView)v.getTag();
        }
        Voucher voucher = (Voucher) items.get(i);
        
        // Every row is bound as a usable coupon, whatever its dates are.
        couponItemView.bindUsableCoupon(voucher);
        
        return v;
    }

    
    public static class CouponViewHolder {
        public RelativeLayout layout;
        public TextView titleText;
        public TextView dateText;
        public TextView priceText;
        public TextView sourceText;
    }
}
