/*
 * Turns a tap on either popup row into a listener call, passing true for layout_pre and false for
 * layout_next, with the date stored by the last show; taps with no listener set or on other ids do
 * nothing.
 */
package appoint;

import android.view.View;

import com.gallabex.client.R;

class PickerClickListener implements View.OnClickListener {
	final AppointTimePicker picker;

	PickerClickListener(AppointTimePicker timePicker) {
		picker = timePicker;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.layout_pre:
			if(picker.selectListener != null) {
				picker.selectListener.onTimeSelected(true, picker.selectedDate);
			}
			break;
		case R.id.layout_next:
			if(picker.selectListener != null) {
				picker.selectListener.onTimeSelected(false, picker.selectedDate);
			}
			break;
		}
	}
}
