/*
 * Binds a list of Voucher objects to rows with check boxes and tracks which ones are selected.
 * markSelected seeds the selection from an earlier list and records the confirm label. getView
 * draws each row's check state from selectedCoupons and attaches a row click listener and a check
 * listener, both of which edit that same list. getSelected hands the live list back to the caller.
 */
package app.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.coupon.CouponItemView;
import app.voucher.Voucher;
import com.gallabex.client.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectAdapter extends BaseAdapter
{

    public static class CouponViewHolder {
        public TextView couponName;
        public TextView couponAmount;
        public TextView couponTime;
        public RelativeLayout rowLayout;
        public ImageView checkBox;

    }


    List coupons;

	BaseFragmentActivity activity;
    public String selectedId;
	TextView confirmView;
	/**
	 * Holds Voucher instances taken from coupons, so contains and remove match the objects shown
	 * in the rows.
	 */
	ArrayList selectedCoupons;

    public CouponSelectAdapter(BaseFragmentActivity context, List coupons)
    {
        super();
        this.activity = context;
        this.coupons = coupons;
		selectedCoupons = new ArrayList();
    }

    @Override
    public int getCount()
    {
        return coupons.size();
    }

    @Override
    public Object getItem(int position)
    {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
	/**
	 * Matches earlier selections to the instances in coupons by voucherId, so getView's contains
	 * check finds them. A null list just clears the selection, and the confirm label text is not
	 * rewritten here.
	 */
	public void markSelected(ArrayList preCoupons, TextView confirmView){
		selectedCoupons.clear();
		if(preCoupons!=null){
			for(Object pre:preCoupons){
				Voucher preCouponItem = (Voucher) pre;
				for(Object current:coupons){
					Voucher coupon = (Voucher) current;
					if(preCouponItem.voucherId.equals(coupon.voucherId)){
						// An id that appears twice in preCoupons adds the same coupon twice.
						selectedCoupons.add(coupon);
					}
				}
			}
		}
		this.confirmView = confirmView;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list rather than a copy, so changes to it show up in later row bindings.
	 */
	public ArrayList getSelected(){
		return selectedCoupons;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
		CouponItemView holder;
        if (convertView == null)
        {
			holder = new CouponItemView(activity);
			holder.holder.checkBox.setVisibility(View.VISIBLE);
			// The box cannot be tapped directly, so changes reach it only through the row click
			// listener.
			holder.holder.checkBox.setClickable(false);
            view = holder.getView();
            view.setTag(holder);
        } else {
			holder = (CouponItemView) view.getTag();
		}

		holder.bindExpiredCoupon((Voucher) coupons.get(position));
		// Detaching the listener first stops setChecked on a recycled row from firing the previous
		// row's listener and altering the selection.
		holder.holder.checkBox.setOnCheckedChangeListener(null);
		if(selectedCoupons.contains(coupons.get(position))){
			holder.holder.checkBox.setChecked(true);
		}else{
			holder.holder.checkBox.setChecked(false);
		}
		
		holder.holder.checkBox.setOnCheckedChangeListener(new CouponCheckListener(this, position));
		view.setOnClickListener(new CouponRowClickListener(this, position));

        return view;
    }

    public String getSelectedId()
    {
        return selectedId;
    }

    public void setSelectedId(String selectedId)
    {
        this.selectedId = selectedId;
    }

}
