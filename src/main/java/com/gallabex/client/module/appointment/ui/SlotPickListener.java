/*
 * Turns the popup's choice into the activity's final selection of hour and half-hour flag.
 */
package com.gallabex.client.module.appointment.ui;

import appoint.AppointTimePicker;

/**
 * The half-hour popup's choice: the first option is the full hour, the second the half hour.
 */
class SlotPickListener implements AppointTimePicker.TimeSelectListener {

    final SelectAppointTimeActivity activity;

    SlotPickListener(SelectAppointTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(boolean isPreSelected, String hour) {
        // The flag is inverted, so finishWithSelection gets true exactly when the second,
        // half-hour option was chosen.
        activity.finishWithSelection(!isPreSelected, hour);
    }
}
