/*
 * Starts time selection from the product screen's appoint button; clicks are ignored while
 * serviceProduct is null, which is the case when the ServiceProductBean extra was missing.
 */
package com.gallabex.client.module.appointment.ui;

import android.view.View;

import com.gallabex.client.R;

class AppointButtonClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    
    AppointButtonClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appoint:
                if (activity.serviceProduct != null) {
                	activity.gotoSelectAppointTime();
                }
                break;
        }   
    }

}
