/*
 * Maps the four day tabs to indices 0 to 3 for selectTab and finishes the activity on the empty
 * area; other views do nothing.
 */
package com.gallabex.client.module.appointment.ui;

import android.view.View;

import com.gallabex.client.R;

/**
 * The four day tabs select their day; the empty area above the picker closes it.
 */
class DayClickListener implements View.OnClickListener {

    final SelectAppointTimeActivity activity;

    DayClickListener(SelectAppointTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_one:
                activity.selectTab(0);
                break;
            case R.id.layout_two:
                activity.selectTab(1);
                break;
            case R.id.layout_three:
                activity.selectTab(2);
                break;
            case R.id.layout_four:
                activity.selectTab(3);
                break;
            case R.id.view_empty:
                // Closes the picker straight away; this path chooses no day or slot.
                activity.finish();
                break;
        }
    }
}
