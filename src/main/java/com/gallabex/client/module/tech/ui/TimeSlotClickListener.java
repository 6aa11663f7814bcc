package com.gallabex.client.module.tech.ui;

import android.view.View;

import app.filter.SearchCondition;

class TimeSlotClickListener implements View.OnClickListener {

	final SelectAppointTimeActivity.DayTimeAdapter owner;
	private final int position;
	

	TimeSlotClickListener(SelectAppointTimeActivity.DayTimeAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// When needWorkHour is zero or less, taps on slots are ignored.
		if (owner.activity.needWorkHour > 0) {
			// number of further half-hour slots the service occupies
			int extraSlots = owner.activity.needWorkHour / 30 - 1;
			// A partial slot rounds up: 90 minutes gives extraSlots = 2, 100 gives 3, and 30 gives 0.
			if (owner.activity.needWorkHour % 30 > 0) {
				++ extraSlots;
			}
			
			boolean valid = false;
			
			search:
			do {
				// A service of one slot always fits.
				if (0 == extraSlots) {
					valid = true;
					break;
				}
				
				int firstH = (Integer) owner.hours.get(0) - 16;
				
				int pos = position + firstH;
				// Rejected when the last needed slot would run past allTimes.
				if (owner.activity.allTimes.size() <= pos + extraSlots) {
					break;
				}
				
				int lastH = (Integer) owner.activity.allTimes.get(pos + extraSlots);
				lastH/=2;
				if (lastH >= owner.activity.workEndHour) {
					break;
				}

				for (int i=1;i<=extraSlots;i++) {
					if (owner.activity.allTimes.size()<=pos + i) {
						continue;
					}

					// Any of the slots pos + 1 to pos + extraSlots already in the selected day's sortMap
					// makes this start invalid.
					if (((SearchCondition) owner.activity.dateSlots.get(owner.activity.selectedDayIndex)).sortMap.containsKey(owner.activity.allTimes.get(pos + i))) {
						break search;
					}
				}
				
				valid = true;
			} while (false);
			
			if (valid) {
				// selectedDayPos records the day that the chosen hour belongs to.
				owner.activity.selectedSlot = (Integer) owner.hours.get(position);
				owner.activity.selectedDayPos = owner.activity.selectedDayIndex;
				owner.activity.refreshGrids();
			} else {
				owner.activity.showToast("您所选择的服务时间为" + owner.activity.needWorkHour + "分钟，可选时间不够。请重新选择");
			}
		}
	}
}
