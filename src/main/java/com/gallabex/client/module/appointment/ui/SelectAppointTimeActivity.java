package com.gallabex.client.module.appointment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.bean.OrderItem;
import com.gallabex.client.bean.TeachPlansRequest;
import com.gallabex.client.bean.TimeSlot;
import com.gallabex.client.module.appointment.bean.AppointTimeData;
import com.gallabex.client.module.appointment.bean.DayInfo;
import com.gallabex.client.module.appointment.widget.BookedState;
import com.gallabex.client.module.appointment.widget.TimePickerPopup;
import com.gallabex.client.module.order.request.TeachPlansLoader;
import com.gallabex.client.module.order.request.TimeSlotsResult;
import com.gallabex.client.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Lets the user pick one of four days, starting today, and an hour from 9 to 20. Booked slots come
 * from orders and planned slots from teachPlans. The choice is returned under "SelectTimeData".
 */
public class SelectAppointTimeActivity extends BaseFragmentActivity {
    private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour;

    ArrayList dayList;
    public ArrayList orders;
    public ArrayList teachPlans;
    public AppointTimeData selectedData;
    /**
     * Starts at -1 so that the first selectTab(0) call is not skipped by its repeat-index guard.
     */
    int selectedIndex = -1;

    private SlotGridAdapter adapter;
    private List hourList;
    public static final String[] HOUR_SLOTS = {"9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20"};

    public int sessionType = 1;

    View.OnClickListener clickListener = new DayClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_appoint_time);
    }

    @Override
    protected void initViews() {
        layoutOne = (RelativeLayout) findViewById(R.id.layout_one);
        layoutTwo = (RelativeLayout) findViewById(R.id.layout_two);
        layoutThree = (RelativeLayout) findViewById(R.id.layout_three);
        layoutFour = (RelativeLayout) findViewById(R.id.layout_four);

    }

    @Override
    protected void bindListeners() {
        layoutOne.setOnClickListener(clickListener);
        layoutTwo.setOnClickListener(clickListener);
        layoutThree.setOnClickListener(clickListener);
        layoutFour.setOnClickListener(clickListener);
        findViewById(R.id.view_empty).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

        // Hours are kept as strings, so every lookup must use the unpadded form, such as "9" and
        // not "09".
        hourList = Arrays.asList(HOUR_SLOTS);
        buildDays();
        adapter = new SlotGridAdapter(this);
        ((GridView) findViewById(R.id.myGrid)).setAdapter(adapter);

        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(
                        "ReqTeachPlansData")) {
            TeachPlansRequest dt = (TeachPlansRequest) getIntent().getExtras()
                    .get("ReqTeachPlansData");

            // If an earlier selection exists, its session type takes priority over the request's.
            sessionType = dt.sessionType;
            selectedData = dt.selectedTime;
            if (selectedData != null)
                sessionType = selectedData.sessionType;

            TeachPlansLoader loader = new TeachPlansLoader(handler);
            loader.setRequest(dt);
            loader.execute();

            showLoading();
        }
        selectTab(0);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 116:
            TimeSlotsResult dt = (TimeSlotsResult) msg.obj;
            orders = dt.orders;
            teachPlans = dt.teachPlans;
            markBookedSlots();
            return;
        }
    }

    /**
     * Each date is stored as yyyyMMdd. Orders match it by prefix and plans match it exactly.
     * Calendar months are 0-based, so labels add 1. calendar.add rolls over months, so Jan 31 plus
     * 1 gives "2月1日".
     */
    private void buildDays() {
        dayList = new ArrayList<DayInfo>();
        for (int i = 0; i < 4; i++) {
            Date currentTime = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currentTime);
            calendar.add(Calendar.DATE, i);
            Date d = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            DayInfo info = new DayInfo();
            info.date = formatter.format(d);
            info.year = calendar.get(Calendar.YEAR);
            info.month = calendar.get(Calendar.MONTH);
            info.day = calendar.get(Calendar.DATE);
            if (i == 0) {
                info.label = "今天" + "(" + (info.month + 1) + "月" + info.day + "日)";
            } else if (i == 1) {
                info.label = "明天" + "(" + (info.month + 1) + "月" + info.day + "日)";
            } else if (i == 2) {
                info.label = "后天" + "(" + (info.month + 1) + "月" + info.day + "日)";
            } else if (i == 3) {
                // Only the fourth day's label is written to a view here.
                info.label = (info.month + 1) + "月" + info.day + "日";
                ((TextView) findViewById(R.id.tv_fourth_day)).setText(info.label);
            }

            dayList.add(info);
        }
    }

    private void markBookedSlots() {
        if (orders != null && orders.size() > 0) {
            for (Object o : orders) {
                OrderItem order = (OrderItem) o;

                // Only 14-character start times are considered, and their first eight characters
                // must equal a day's yyyyMMdd date.
                if (order.startTime.length() != 14)
                    continue;

                DayInfo dayInfo = null;
                for (int i = 0; i < dayList.size(); i++) {
                    DayInfo day = (DayInfo) dayList.get(i);
                    if (order.startTime.startsWith(day.date)) {
                        dayInfo = day;
                        break;
                    }
                }

                if (dayInfo == null)
                    continue;

                int[] ms = TimeUtils.parseHourMinute(order.startTime);

                if (ms == null)
                    return;

                // ms[0] + "" yields "9" for 9 o'clock, which matches HOUR_SLOTS. Hours outside 9
                // to 20 are ignored.
                if (!hourList.contains(ms[0] + ""))
                    continue;

                // An existing state is reused, so bookings on the hour and at half past accumulate
                // in one entry.
                BookedState state = (BookedState) dayInfo.bookedStates.get(ms[0] + "");

                if (state == null)
                    state = new BookedState();

                // Only minute 0 or 30 with status "1" or "2" marks a slot. Any other order still
                // stores an unchanged state for that hour.
                if (ms[1] == 0) {
                    if (order.status.equals("2") || order.status.equals("1")) {
                        state.hourBooked = true;
                    }
                } else if (ms[1] == 30) {
                    if (order.status.equals("2") || order.status.equals("1")) {
                        state.halfHourBooked = true;
                    }
                }

                dayInfo.bookedStates.put(ms[0] + "", state);
            }
        }

        int firstSelectTab = -1;
        // 计划中的订单
        if (teachPlans != null && teachPlans.size() > 0) {

            for (Object o : teachPlans) {
                TimeSlot quest = (TimeSlot) o;
                // A plan covers hours from its start up to but not including its end. For example,
                // "10" to "13" fills 10, 11 and 12. If the end is not after the start, nothing is
                // filled.
                if (hourList.contains(quest.startHour)
                        && hourList.contains(quest.endHour)) {

                    for (int i = 0; i < 4; i++) {
                        DayInfo info = (DayInfo) dayList.get(i);
                        if (quest.date.equals(info.date)) {
                            int start = hourList.indexOf(quest.startHour);
                            int end = hourList.indexOf(quest.endHour);
                            for (int m = start; m < end; m++) {
                                info.timeSlots.put(hourList.get(m) + "", quest);
                            }
                            // Keeps the earliest day, 0 to 3, that has at least one plan.
                            if (firstSelectTab == -1
                                    || (firstSelectTab != -1 && i < firstSelectTab)) {
                                firstSelectTab = i;
                            }
                            break;
                        }
                    }
                }
            }
        }

        if (firstSelectTab != -1) {
            // 修改选中的时间
            selectTab(firstSelectTab);
            // selectTab returns without refreshing when index 0 is already selected, so the new
            // data must be pushed to the grid here.
            if (firstSelectTab == 0)
                adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Exactly one of the four day layouts ends up selected. Repeating the current index does
     * nothing, including no grid refresh.
     */
    final void selectTab(int parmIndex) {

        if (selectedIndex == parmIndex) {
            return;
        }

        selectedIndex = parmIndex;

        switch (parmIndex) {

        case 0:
            layoutOne.setSelected(true);
            break;
        default:
            layoutOne.setSelected(false);
            break;
        }

        switch (parmIndex) {

        case 1:
            layoutTwo.setSelected(true);
            break;
        default:
            layoutTwo.setSelected(false);
            break;
        }

        switch (parmIndex) {

        case 2:
            layoutThree.setSelected(true);
            break;
        default:
            layoutThree.setSelected(false);
            break;
        }

        switch (parmIndex) {

        case 3:
            layoutFour.setSelected(true);
            break;

        default:
            layoutFour.setSelected(false);
            break;
        }

        adapter.notifyDataSetChanged();
    }

    // Returns the chosen day and hour of the selected tab to the caller
    private void finishWithSelection(boolean halfHour, String hour) {
        // selectedIndex must be 0 to 3 here. timeSlot is null when no plan covers the chosen hour.
        AppointTimeData data = new AppointTimeData();
        data.date = ((DayInfo) dayList.get(selectedIndex)).date;
        data.year = ((DayInfo) dayList.get(selectedIndex)).year;
        data.month = ((DayInfo) dayList.get(selectedIndex)).month;
        data.day = ((DayInfo) dayList.get(selectedIndex)).day;
        data.timeSlot = (TimeSlot) ((DayInfo) dayList.get(selectedIndex)).timeSlots.get(hour);
        data.hour = hour;
        data.halfHour = halfHour;
        data.sessionType = sessionType;

        Intent intent = new Intent();
        intent.putExtra("SelectTimeData", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showTimePicker(int hourIndex) {
        // hourIndex indexes HOUR_SLOTS, from 0 to 11. For example, 0 gives "9".
        new TimePickerPopup(this).show(findViewById(R.id.myGrid),
                (DayInfo) dayList.get(selectedIndex), HOUR_SLOTS[hourIndex], new SlotPickListener(this));
    }
}
