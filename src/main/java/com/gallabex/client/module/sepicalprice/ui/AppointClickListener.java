package com.gallabex.client.module.sepicalprice.ui;

import android.view.View;

import com.gallabex.client.R;

class AppointClickListener implements View.OnClickListener {
    final TimeProductDetailActivity activity;

    AppointClickListener(TimeProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appoint:
                // Ignored until the detail has loaded, because gotoSelectAppointTime reads fields of both
                // detail and summary.
                if(activity.detail!=null){
                	activity.gotoSelectAppointTime();
                }
                
                break;
        }
    }
}
