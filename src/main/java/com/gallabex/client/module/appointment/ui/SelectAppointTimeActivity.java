/*
 * Lets the user pick an appointment day and hour from four day tabs (today and the next three
 * days) and a grid of hourly slots from 9 to 20. initData builds the day list and, when the intent
 * carries a PaymentInfo, starts a WorkPlanTask whose result comes back through onMessage as
 * message 116. markBookedSlots then writes booked half-hours into each day's filterMap and plan
 * hours into its tagMap, both keyed by the hour string, and refreshes the grid. A slot is chosen
 * in an AppointTimePicker popup for the selected day, and finishWithSelection returns it as an
 * AppointTimeData result.
 */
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
import com.gallabex.client.module.appointment.bean.AppointTimeData;
import com.gallabex.client.util.TimeUtils;

import app.filter.SearchCondition;
import app.json.ActiveSlot;
import app.json.JobState;
import app.json.PaymentInfo;
import app.order.WorkPlanTask;
import appoint.AppointOptionState;
import appoint.AppointTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SelectAppointTimeActivity extends BaseFragmentActivity {
    private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour;

    /**
     * One SearchCondition per day tab in tab order, so entry i belongs to tab i; cityId holds the
     * date as yyyyMMdd, pageCount the year, sizePerPage the zero-based month and itemCount the day
     * of month.
     */
    ArrayList dayList;
    public ArrayList orders;
    public ArrayList teachPlans;
    public AppointTimeData selectedData;
    /**
     * Starts at -1 so the first selectTab(0) in initData is not skipped by selectTab's same-index
     * check.
     */
    int selectedIndex = -1;

    private SlotGridAdapter adapter;
    private List hourList;
    public static final String[] HOUR_SLOTS = {"9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20"};

    /**
     * Defaults to 1; initData replaces it from the request or the earlier selection, and
     * finishWithSelection copies it into the result.
     */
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
        // The layout, shared with the other picker, hides the day tabs and hour grid until a screen shows them.
        for (View tab : new View[] { layoutOne, layoutTwo, layoutThree, layoutFour, findViewById(R.id.myGrid) }) {
            tab.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_appoint).setVisibility(View.GONE); // a slot is returned from the popup, not by this button

    }

    @Override
    protected void initListeners() {
        layoutOne.setOnClickListener(clickListener);
        layoutTwo.setOnClickListener(clickListener);
        layoutThree.setOnClickListener(clickListener);
        layoutFour.setOnClickListener(clickListener);
        findViewById(R.id.view_empty).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

        // List view over HOUR_SLOTS; its indexes are the grid positions and the hourIndex that
        // showTimePicker takes.
        hourList = Arrays.asList(HOUR_SLOTS);
        buildDays();
        // The adapter must exist before selectTab(0) at the end of this method, which calls
        // notifyDataSetChanged on it.
        adapter = new SlotGridAdapter(this);
        ((GridView) findViewById(R.id.myGrid)).setAdapter(adapter);

        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(
                        "ReqTeachPlansData")) {
            PaymentInfo dt = (PaymentInfo) getIntent().getExtras()
                    .get("ReqTeachPlansData");

            // A previously chosen time, when passed in, wins over the request's status for the
            // session type.
            sessionType = dt.status;
            selectedData = (AppointTimeData) dt.selectedTime;
            if (selectedData != null)
                sessionType = selectedData.sessionType;

            WorkPlanTask loader = new WorkPlanTask(handler);
            loader.setParams(dt);
            loader.execute();

            // The task reports through handler; onMessage case 116 receives its WorkPlanData and
            // marks the slots.
            showLoading();
        }
        selectTab(0);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 116:
            WorkPlanTask.WorkPlanData dt = (WorkPlanTask.WorkPlanData) msg.obj;
            orders = dt.workPlans;
            teachPlans = dt.activeInfos;
            markBookedSlots();
            return;
        }
    }

    private void buildDays() {
        dayList = new ArrayList<SearchCondition>();
        // One entry per day offset 0 to 3 from now; Calendar.add rolls over month and year ends,
        // so on 31 December offset 1 gives 1 January of the next year.
        for (int i = 0; i < 4; i++) {
            Date currentTime = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currentTime);
            calendar.add(Calendar.DATE, i);
            Date d = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            SearchCondition info = new SearchCondition();
            info.cityId = formatter.format(d);
            info.pageCount = calendar.get(Calendar.YEAR);
            info.sizePerPage = calendar.get(Calendar.MONTH);
            info.itemCount = calendar.get(Calendar.DATE);
            String label;
            if (i == 0) {
                label = "今天" + "(" + (info.sizePerPage + 1) + "月" + info.itemCount + "日)";
            } else if (i == 1) {
                label = "明天" + "(" + (info.sizePerPage + 1) + "月" + info.itemCount + "日)";
            } else if (i == 2) {
                label = "后天" + "(" + (info.sizePerPage + 1) + "月" + info.itemCount + "日)";
            } else if (i == 3) {
                // Calendar.MONTH is zero-based, hence the +1: 5 March gives sizePerPage 2 and the
                // label "3月5日" on the fourth tab.
                label = (info.sizePerPage + 1) + "月" + info.itemCount + "日";
                ((TextView) findViewById(R.id.tv_fourth_day)).setText(label);
            }

            dayList.add(info);
        }
    }

    private void markBookedSlots() {
        if (orders != null && orders.size() > 0) {
            for (Object o : orders) {
                JobState order = (JobState) o;

                // Only 14-character times are used, and an order lands on a tab only when the time
                // starts with that tab's yyyyMMdd date.
                if (order.jobHour.length() != 14)
                    continue;

                SearchCondition dayInfo = null;
                for (int i = 0; i < dayList.size(); i++) {
                    SearchCondition day = (SearchCondition) dayList.get(i);
                    if (order.jobHour.startsWith(day.cityId)) {
                        dayInfo = day;
                        break;
                    }
                }

                if (dayInfo == null)
                    continue;

                // Hour and minute of the order time; a null result or an hour outside 9 to 20
                // skips the order.
                int[] ms = TimeUtils.parseHourMinute(order.jobHour);

                if (ms == null)
                    continue;

                if (!hourList.contains(ms[0] + ""))
                    continue;

                // The state for an hour is reused, so orders at :00 and :30 of the same hour end
                // up on one object.
                AppointOptionState state = (AppointOptionState) dayInfo.filterMap.get(ms[0] + "");

                if (state == null)
                    state = new AppointOptionState();

                // Minute 0 sets preChecked and minute 30 sets nextChecked, only for order states
                // "1" or "2"; any other minute or state still stores the unchanged state for that
                // hour.
                if (ms[1] == 0) {
                    if (order.state.equals("2") || order.state.equals("1")) {
                        state.preChecked = true;
                    }
                } else if (ms[1] == 30) {
                    if (order.state.equals("2") || order.state.equals("1")) {
                        state.nextChecked = true;
                    }
                }

                dayInfo.filterMap.put(ms[0] + "", state);
            }
        }

        int firstSelectTab = -1;
        // 计划中的订单
        if (teachPlans != null && teachPlans.size() > 0) {

            for (Object o : teachPlans) {
                ActiveSlot plan = (ActiveSlot) o;
                // A plan covers hours from its start up to but not including its end. For example,
                // "10" to "13" fills 10, 11 and 12, and an end of "21" fills up to the last slot, 20.
                // If the end is not after the start, nothing is filled.
                if (hourList.contains(plan.timeHourBegin)
                        && (hourList.contains(plan.timeHourEnd) || "21".equals(plan.timeHourEnd))) {

                    for (int i = 0; i < 4; i++) {
                        SearchCondition info = (SearchCondition) dayList.get(i);
                        if (plan.activeDay.equals(info.cityId)) {
                            int start = hourList.indexOf(plan.timeHourBegin);
                            int end = hourList.contains(plan.timeHourEnd) ? hourList.indexOf(plan.timeHourEnd) : hourList.size();
                            for (int m = start; m < end; m++) {
                                info.tagMap.put(hourList.get(m) + "", plan);
                            }
                            // Keeps the smallest day index that has a plan, so the screen switches
                            // to the earliest day with plans.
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

        // initData already selected tab 0 and selectTab returns early for the current index, so
        // tab 0 needs the explicit refresh; with no plans at all the grid is refreshed directly.
        if (firstSelectTab != -1) {
            // 修改选中的时间
            selectTab(firstSelectTab);
            if (firstSelectTab == 0)
                adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks only the matching day layout as selected and refreshes the grid; an index outside 0 to
     * 3 deselects all four, and repeating the current index does nothing.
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
    void finishWithSelection(boolean halfHour, String hour) {
        // selectedIndex must be 0 to 3 here. timeSlot is the plan tagMap holds for this hour, or
        // null when no plan covers it; the caller receives the data under "SelectTimeData" with
        // RESULT_OK.
        AppointTimeData data = new AppointTimeData();
        data.date = ((SearchCondition) dayList.get(selectedIndex)).cityId;
        data.year = ((SearchCondition) dayList.get(selectedIndex)).pageCount;
        data.month = ((SearchCondition) dayList.get(selectedIndex)).sizePerPage;
        data.day = ((SearchCondition) dayList.get(selectedIndex)).itemCount;
        data.timeSlot = (ActiveSlot) ((SearchCondition) dayList.get(selectedIndex)).tagMap.get(hour);
        data.hour = hour;
        data.halfHour = halfHour;
        data.sessionType = sessionType;

        Intent intent = new Intent();
        intent.putExtra("SelectTimeData", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * hourIndex indexes HOUR_SLOTS, 0 for "9" up to 11 for "20"; the popup gets the selected day's
     * SearchCondition, with its filterMap and tagMap, and a SlotPickListener bound to this
     * activity.
     */
    public void showTimePicker(int hourIndex) {
        new AppointTimePicker(this).show(findViewById(R.id.myGrid),
                (SearchCondition) dayList.get(selectedIndex), HOUR_SLOTS[hourIndex], new SlotPickListener(this));
    }
}
