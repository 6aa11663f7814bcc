/*
 * Lets the user pick a half-hour appointment slot for a technician across up to seven working
 * days. initData starts TechWorkTimeLoader with the tech_id and shop_id extras. Its reply reaches
 * onMessage as message 121 with a JSONObject, which builds the day tabs and three slot grids,
 * reads the work hours, fills each day's sortMap with slot states and redraws. A slot is a
 * half-hour index, twice the hour plus one for the :30 half, and the grids cover indices 16 to 47,
 * that is 8:00 to 23:30. DayTimeAdapter draws every slot from shared fields: the shown day, the
 * work hours and the chosen slot. The click listeners call selectDay and confirmSelection, and
 * confirmSelection returns the chosen date and index.
 */
package com.gallabex.client.module.tech.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import app.filter.CityInfo;
import app.filter.SearchCondition;
import app.json.JsonModel;
import app.shop.DateInfo;
import app.shop.OperationRecord;
import app.tech.TechWorkTimeLoader;
import app.util.DateFormatter;
import app.util.DisplayUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 选择预约时间
 */
public class SelectAppointTimeActivity extends BaseFragmentActivity {
	/**
	 * Tab positions; DAY_COUNT is the most days shown and the length both id arrays below must
	 * have.
	 */
	public static final int DAY_0 = 0;
	public static final int DAY_1 = 1;
	public static final int DAY_2 = 2;
	public static final int DAY_3 = 3;
	public static final int DAY_4 = 4;
	public static final int DAY_5 = 5;
	public static final int DAY_6 = 6;
	public static final int DAY_COUNT = 7;

	/**
	 * Parallel to DAY_TEXT_IDS: entry d is the tab for day position d, and initViews reads all
	 * DAY_COUNT entries.
	 */
	public static final int[] LAYOUT_IDS = { R.id.layout_one, R.id.layout_two, R.id.layout_three, R.id.layout_four,
			R.id.layout_five, R.id.layout_six, R.id.layout_seven };
	public static final int[] DAY_TEXT_IDS = { R.id.tv_firth_day, R.id.tv_two_day, R.id.tv_three_day, R.id.tv_fourth_day,
			R.id.tv_fifth_day, R.id.tv_six_day, R.id.tv_seven_day };
	private RelativeLayout[] dayLayouts;
	/**
	 * One SearchCondition per shown day, rebuilt by buildDays: cityId holds the raw date string,
	 * the three count fields hold its split parts, and sortMap maps a slot index to the state
	 * string from the work plan.
	 */
	ArrayList dateSlots = new ArrayList();
	/**
	 * Days actually shown, the number of working dates capped at DAY_COUNT.
	 */
	public int dayCount = DAY_COUNT;
	/**
	 * Work window in whole hours; a slot is in work time when workStartHour <= hour < workEndHour,
	 * so the defaults 0 and 24 leave every slot open until the reply says otherwise.
	 */
	private int workStartHour = 0;
	int workEndHour = 24;
	/**
	 * Every slot index of the three grids in order, 16 through 47.
	 */
	ArrayList allTimes;
	/**
	 * Earlier choice passed back in through the SelectTimeData extra.
	 */
	private CityInfo selectedTime;
	/**
	 * Day whose slots the grids show; it starts at -1 so the first selectDay(DAY_0) is not skipped
	 * by that method's early return.
	 */
	int selectedDayIndex = -1;
	/**
	 * selectedSlot is the chosen slot index and selectedDayPos the tab it belongs to; -1 in either
	 * means nothing is chosen, and a slot is highlighted only while its own day is the one shown.
	 */
	int selectedSlot = -1;
	int selectedDayPos = -1;
	/**
	 * The three grid adapters are null until buildTimeGrids, which refreshGrids relies on.
	 */
	private DayTimeAdapter firstGridAdapter;
	private DayTimeAdapter secondGridAdapter;
	private DayTimeAdapter thirdGridAdapter;
	private ArrayList workPlans;
	private ArrayList workDates;
	/**
	 * Required hours from the need_work_hour extra, 0 when absent.
	 */
	int needWorkHour = 0;

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {

		// Reply from the work-time loader; msg.obj is its JSONObject.
		case 121:
			if (msg.obj != null) {
				JSONObject json = (JSONObject) msg.obj;
				String startHourDesc = JsonModel.optString("begin_work_hour", json);
				String endHourDesc = JsonModel.optString("end_work_hour", json);
				workPlans = OperationRecord.parseList("tech_work_plan", json);
				workDates = DateInfo.parseList("tech_work_date", json);
				// Without working dates no grids are built, and the later refreshGrids does
				// nothing because the adapters stay null.
				if (workDates != null) {
					buildTimeGrids();
				}

				String startHour = DateFormatter.extractHour(startHourDesc);
				String endHour = DateFormatter.extractHour(endHourDesc);
				// An empty hour string keeps the previous value, so the 0 and 24 defaults stand
				// when the reply has none.
				if (!TextUtils.isEmpty(startHour)) {
					workStartHour = Integer.parseInt(startHour);
				}
				if (!TextUtils.isEmpty(endHour)) {
					workEndHour = Integer.parseInt(endHour);
				}
				// Clearing first keeps states from an earlier reply out of days that are kept.
				for (SearchCondition sc : (ArrayList<SearchCondition>) dateSlots) {
					sc.sortMap.clear();
				}
				if (workPlans != null) {
					for (OperationRecord pi : (ArrayList<OperationRecord>) workPlans) {
						for (SearchCondition sc : (ArrayList<SearchCondition>) dateSlots) {
							// A plan belongs to a day when its jobHour begins with that day's date
							// string.
							if (pi.jobHour.startsWith(sc.cityId)) {
								int[] params = DateFormatter.splitTime(pi.jobHour);
								if (params != null && params.length == 3) {
									// splitTime yields three numbers, the second taken as hour and
									// the third as minute; for 9:30 this gives 2 * 9 + 1 = 19, the
									// index drawn as "9:30", while minutes 0 to 29 keep the even
									// index 18.
									int pos = 2 * params[1];
									if (params[2] >= 30 && params[2] < 60) {
										pos += 1;
									}
									// A later plan for the same day and slot overwrites the
									// earlier state.
									sc.sortMap.put(pos, pi.state);
								}
							}
						}
					}
				}

				// Grids were drawn inside buildTimeGrids before the work hours were parsed. This
				// redraw applies the hours and slot states.
				refreshGrids();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_appoint_time);
	}

	@Override
	protected void initViews() {
		dayLayouts = new RelativeLayout[DAY_COUNT];
		// Each day tab is a quarter of the screen width; tabs become visible only in buildDays.
		int itemWidth = BaseApplication.getInstance().screenWidth / 4;
		for (int day = 0; day < DAY_COUNT; day++) {
			dayLayouts[day] = (RelativeLayout) findViewById(LAYOUT_IDS[day]);
			dayLayouts[day].getLayoutParams().width = itemWidth;
		}
	}

	@Override
	protected void initListeners() {
		for (int day = 0; day < DAY_COUNT; day++) {
			dayLayouts[day].setOnClickListener(dayClickListener);
		}
		findViewById(R.id.btn_appoint).setOnClickListener(dayClickListener);
		findViewById(R.id.view_empty).setOnClickListener(dayClickListener);
	}

	@Override
	protected void initData() {
		setTitle("选择时间");
		if (getIntent().getExtras() == null) {
			return;
		}
		// Both ids are needed to load; without them nothing is fetched, so no grids are ever
		// built.
		if (getIntent().getExtras().containsKey("tech_id")
				&& getIntent().getExtras().containsKey("shop_id")) {
			String techId = getIntent().getExtras().getString("tech_id");
			String shopId = getIntent().getExtras().getString("shop_id");
			needWorkHour = getIntent().getExtras().getInt("need_work_hour");

			new TechWorkTimeLoader(handler).execute(techId, shopId);
			// The loader reports back through handler, which lands in onMessage.
			showLoading();
		}
	}

	/**
	 * Must run only after workDates is set, since buildDays reads its size.
	 */
	private void buildTimeGrids() {
		buildDays();
		allTimes = new ArrayList();

		ArrayList hour1 = new ArrayList<>();
		ArrayList hour2 = new ArrayList<>();
		ArrayList hour3 = new ArrayList<>();

		// First grid is 8:00 to 11:30 (16 to 23), second 12:00 to 17:30 (24 to 35), third 18:00 to
		// 23:30 (36 to 47).
		for (int i = 16; i < 24; i++) {
			hour1.add(i);
			allTimes.add(i);
		}

		for (int i = 24; i < 36; i++) {
			hour2.add(i);
			allTimes.add(i);
		}

		for (int i = 36; i < 48; i++) {
			hour3.add(i);
			allTimes.add(i);
		}

		firstGridAdapter = new DayTimeAdapter(hour1);
		GridView gridView = (GridView) findViewById(R.id.grid_1);
		gridView.setAdapter(firstGridAdapter);
		secondGridAdapter = new DayTimeAdapter(hour2);
		GridView gridView2 = (GridView) findViewById(R.id.grid_2);
		gridView2.setAdapter(secondGridAdapter);
		thirdGridAdapter = new DayTimeAdapter(hour3);
		GridView gridView3 = (GridView) findViewById(R.id.grid_3);
		gridView3.setAdapter(thirdGridAdapter);

		// Shows the first day by default; a restored choice below may move to another.
		selectDay(DAY_0);

		if (getIntent().getExtras() == null) {
			return;
		}
		if (getIntent().getExtras().containsKey("SelectTimeData")) {
			// The restored CityInfo carries the date string in cityName and the slot index in
			// cityCode, the same shape confirmSelection returns; the loop keeps the last day whose
			// date matches.
			selectedTime = (CityInfo) getIntent().getExtras().get("SelectTimeData");
			selectedSlot = selectedTime.cityCode;
			for (int day = 0; day < dayCount; day++) {
				if (((SearchCondition) dateSlots.get(day)).cityId.equals(selectedTime.cityName)) {
					selectedDayPos = day;
				}
			}
			// A date no longer among the working dates leaves the first day selected.
			if (selectedDayPos != -1) {
				selectDay(selectedDayPos);
			}
		}
	}

	private void buildDays() {
		// 最多显示7天
		dayCount = workDates.size();
		if (dayCount > DAY_COUNT)
			dayCount = DAY_COUNT;
		dateSlots = new ArrayList();
		for (int d = 0; d < dayCount; d++) {
			SearchCondition dateSlot = new SearchCondition();
			dateSlot.cityId = ((DateInfo) workDates.get(d)).date;

			// splitDate yields three numbers; the label shows the second plus one as month and the
			// third as day, so parts x, 4, 9 read "5月9日".
			int[] params = DateFormatter.splitDate(((DateInfo) workDates.get(d)).date);

			dateSlot.pageCount = params[0];
			dateSlot.sizePerPage = params[1];
			dateSlot.itemCount = params[2];
			String dateDesc = (new StringBuilder()).append(dateSlot.sizePerPage + 1).append("月").append(dateSlot.itemCount)
					.append("日").toString();
			TextView txtView = (TextView) findViewById(DAY_TEXT_IDS[d]);
			txtView.setText(dateDesc);
			dateSlots.add(dateSlot);
			// Only the first dayCount tabs are made visible here; the rest keep the visibility the
			// layout gives them.
			dayLayouts[d].setVisibility(View.VISIBLE);
		}
	}

	View.OnClickListener dayClickListener = new AppointTimeClickListener(this);

	/**
	 * Redraws because every slot view reads selectedDayIndex; choosing the day already shown does
	 * nothing.
	 */
	final void selectDay(int dayIndex) {
		if (selectedDayIndex == dayIndex)
			return;
		selectedDayIndex = dayIndex;
		for (int d = 0; d < dayCount; d++) {
			if (dayIndex == d)
				dayLayouts[d].setSelected(true);
			else {
				dayLayouts[d].setSelected(false);
			}
		}
		refreshGrids();
	}

	final void refreshGrids() {
		// Grids exist only after buildTimeGrids. All three adapters are created together, so
		// checking the first one is enough.
		if (firstGridAdapter != null) {
			firstGridAdapter.notifyDataSetChanged();
			secondGridAdapter.notifyDataSetChanged();
			thirdGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Draws one grid's slot indices; the shown day, hours and choice it reads are activity state,
	 * so notifyDataSetChanged is enough after any of them changes.
	 */
	class DayTimeAdapter extends BaseAdapter {
		final SelectAppointTimeActivity activity = SelectAppointTimeActivity.this;
		ArrayList hours;

		public DayTimeAdapter(ArrayList hours) {
			this.hours = hours;
		}

		@Override
		public int getCount() {
			return hours.size();
		}

		@Override
		public Object getItem(int position) {
			return hours.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeViewHolder tvHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectAppointTimeActivity.this)
						.inflate(R.layout.list_item_appoint_sele_time, null);
				tvHolder = new TimeViewHolder();
				tvHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				tvHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
				tvHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
				tvHolder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.layout_select);
				tvHolder.timeText2 = (TextView) convertView.findViewById(R.id.tv_time2);
				convertView.setTag(tvHolder);
				convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
						DisplayUtil.dpToPx(SelectAppointTimeActivity.this, 60.0F)));
			} else {
				tvHolder = (TimeViewHolder) convertView.getTag();
			}

			// Index to clock time: 27 gives hour 13, minute 30 and the text "13:30".
			int timePos = (Integer) hours.get(position);
			int hour = timePos / 2;
			int minute = (timePos % 2) * 30;

			String hourDesc = (new StringBuilder()).append(hour).append(":")
					.append((timePos % 2 == 0) ? "00" : "30").toString();
			tvHolder.timeText.setText(hourDesc);
			boolean inWorkTime = false; // 在工作时间内
			// Only the hour is compared, so with workEndHour 18 both 17:00 and 17:30 are in work
			// time and 18:00 is not.
			if (workStartHour <= hour && hour < workEndHour) {
				inWorkTime = true;
			}

			boolean afterCurTime = true; // 在当前时间之后
			// Only the first tab is checked against the current clock: at 14:10 the 14:00 slot
			// counts as past while 14:30 stays open, and at 14:30 exactly, 14:30 is past too.
			if (selectedDayIndex == DAY_0) {
				int[] vals = DateFormatter.currentTime();
				int curHour = vals[0];
				int curMinute = vals[1];
				if (hour < curHour || (hour == curHour && curMinute >= minute)) {
					afterCurTime = false;
				}
			}

			if (inWorkTime) {
				convertView.setEnabled(true);
			} else {
				convertView.setEnabled(false);
			}

			boolean signUp = false; // 已报名了
			boolean orderFull = false; // 预约已满

			// State "1" marks the slot full and "2" signed up; any other value or no entry leaves
			// it free.
			SearchCondition sc = (SearchCondition) dateSlots.get(selectedDayIndex);
			if (sc.sortMap.containsKey(timePos)) {
				if (((String) sc.sortMap.get(timePos)).equals("1")) {
					orderFull = true;
				} else if (((String) sc.sortMap.get(timePos)).equals("2")) {
					signUp = true;
				}
			}
			// A slot can be picked only when free, later than now and in work hours.
			if (!signUp && !orderFull && afterCurTime && inWorkTime) {
				tvHolder.statusIcon.setVisibility(View.GONE);
				if (selectedSlot == timePos && selectedDayPos == selectedDayIndex) {
					tvHolder.selectLayout.setVisibility(View.VISIBLE);
					tvHolder.timeText.setVisibility(View.GONE);
					tvHolder.timeText2.setText(hourDesc);
					convertView.setBackgroundColor(getResources().getColor(R.color.pub_color_seven));
				} else {
					tvHolder.selectLayout.setVisibility(View.GONE);
					tvHolder.timeText.setVisibility(View.VISIBLE);
					convertView.setBackgroundColor(getResources().getColor(R.color.pub_color_one));
				}
				// The listener is set on each bind because grid views are recycled, and cleared
				// below for unavailable slots.
				convertView.setOnClickListener(new TimeSlotClickListener(this, position));
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.pub_color_one));
				tvHolder.selectLayout.setVisibility(View.GONE);
				tvHolder.timeText.setVisibility(View.VISIBLE);
				tvHolder.statusIcon.setVisibility(View.VISIBLE);
				// Full slots get the overdue mark, past ones the timeout mark; signed-up and
				// out-of-hours slots show no icon.
				if (orderFull) {
					tvHolder.statusIcon.setImageResource(R.drawable.gallabex_dateboard_mark_overdue);
				} else if (signUp) {
					tvHolder.statusIcon.setVisibility(View.GONE);
				} else if (!inWorkTime) {
					tvHolder.statusIcon.setVisibility(View.GONE);
				} else if (!afterCurTime) {
					tvHolder.statusIcon.setImageResource(R.drawable.gallabex_dateboard_mark_timeout);
				}
				// This grey is the background unavailable slots end with.
				convertView.setBackgroundColor(getResources().getColor(R.color.color_six));
				convertView.setOnClickListener(null);
			}
			return convertView;
		}

		class TimeViewHolder {
			TextView timeText;
			ImageView statusIcon;
			ImageView checkIcon;
			RelativeLayout selectLayout;
			TextView timeText2;
		}
	}

	final void confirmSelection() {
		// Both the slot and its day must be set; a restored slot whose date is no longer listed
		// has no day and is refused here.
		if (selectedSlot == -1 || selectedDayPos == -1) {
			showToast("请选择预约服务的时间");
			return;
		}
		CityInfo bean = new CityInfo();
		// Same shape buildTimeGrids reads from SelectTimeData, so passing the result back in
		// restores the choice.
		bean.cityName = ((SearchCondition) dateSlots.get(selectedDayPos)).cityId;
		bean.cityCode = selectedSlot;
		setResult(RESULT_OK, new Intent().putExtra("SelectTimeData", bean));
		finish();
	}
}
