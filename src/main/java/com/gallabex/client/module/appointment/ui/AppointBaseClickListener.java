/*
 * Routes the list screen's header taps: high praise and price call switchSort, the other-sort tap
 * opens the sort popup, and the header right text opens favorites.
 */
package com.gallabex.client.module.appointment.ui;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.R;
import com.gallabex.client.module.mymeimao.ui.MyFavoriteActivity;

class AppointBaseClickListener implements View.OnClickListener {
    
    final AppointBaseActivity activity;
    
    AppointBaseClickListener(AppointBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_highpraise: // 好评排序
            	activity.switchSort(AppointBaseActivity.SORT_INTEGRAL);
                break;
            case R.id.layout_price: // 价格排序
            	activity.switchSort(AppointBaseActivity.SORT_AVG_MONEY);
                break;
            case R.id.layout_other_sort: // 其他排序
                // 上箭头
                int currentSortIndex = -1;
                for (int i = 0; i < AppointBaseActivity.SORT_OPTION_KEYS.length; i++) {
                    if (AppointBaseActivity.SORT_OPTION_KEYS[i].equals(activity.currentSort)) {
                        currentSortIndex = i;
                        break;
                    }
                }
                // Up arrow while the popup is open; SortDismissListener sets it back on close.
                activity.setRightDrawable(activity.otherSortView, R.drawable.filter_arrow_up);
                activity.sortPopup.show(activity.sortLayout, currentSortIndex);
                break;
            case R.id.tv_head_right:
                activity.startActivityOrLogin(new Intent(activity, MyFavoriteActivity.class));
                break;
        }
    }
}
