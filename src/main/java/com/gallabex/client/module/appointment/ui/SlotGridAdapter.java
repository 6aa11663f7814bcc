/*
 * Fills a grid with one cell per entry of HOUR_SLOTS, looking up the activity's selected day each
 * time a cell is drawn, so a change of day shows once the grid redraws. Each cell's tag holds its
 * position, which the click handler passes to showTimePicker.
 */
package com.gallabex.client.module.appointment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallabex.client.R;

import app.filter.SearchCondition;
import appoint.AppointOptionState;

/**
 * The hours 9-20 of the selected day. An hour is open when a plan covers it and not both of its
 * half hours are booked; open hours open the half-hour popup, the others are greyed.
 */
class SlotGridAdapter extends BaseAdapter implements View.OnClickListener {

    final SelectAppointTimeActivity activity;

    SlotGridAdapter(SelectAppointTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return SelectAppointTimeActivity.HOUR_SLOTS.length;
    }

    @Override
    public Object getItem(int position) {
        return SelectAppointTimeActivity.HOUR_SLOTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_appoint_sele_time, null);
        }
        String hour = SelectAppointTimeActivity.HOUR_SLOTS[position];
        TextView timeText = (TextView) convertView.findViewById(R.id.tv_time);
        timeText.setText(hour + ":00");
        // The cast expects each dayList entry to be a SearchCondition, and selectedIndex must be a
        // valid index into it.
        SearchCondition day = (SearchCondition) activity.dayList.get(activity.selectedIndex);
        AppointOptionState state = (AppointOptionState) day.filterMap.get(hour);
        // Hour "10" in tagMap with only the first half booked is open; both halves booked, or no
        // tagMap entry, greys it; no state at all counts as unbooked.
        boolean open = day.tagMap.containsKey(hour) && (state == null || !state.preChecked || !state.nextChecked);
        convertView.setBackgroundColor(activity.getResources().getColor(open ? R.color.appoint_item_bg : R.color.color_six));
        timeText.setTextColor(activity.getResources().getColor(open ? R.color.pub_color_eight : R.color.pub_color_ten));
        convertView.setTag(position);
        // Clearing the listener matters because a recycled view may still carry the one set while
        // it showed an open hour.
        convertView.setOnClickListener(open ? this : null);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker((Integer) v.getTag());
    }
}
