/*
 * Shows a bottom popup offering two half-hour slots for one hour value, the :00 and :30 options,
 * and reports a pick to a caller-supplied listener. show records the hour and listener in package
 * fields, decides each option's availability from the current time and the states stored in
 * condition.filterMap, then styles the rows and attaches or removes the shared click listener.
 * PickerClickListener reads those fields when a row is tapped, so show must run before any click
 * can deliver a result.
 */
package appoint;

import app.filter.SearchCondition;
import app.util.DateFormatter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class AppointTimePicker {
	private BaseFragmentActivity activity;

	private PopupWindow popup;

	private RelativeLayout preLayout;
	private RelativeLayout nextLayout;

	private TextView preText;
	private TextView nextText;

	private ImageView preIcon;
	private ImageView nextIcon;
	
	String selectedDate;
	TimeSelectListener selectListener;
	/**
	 * One listener instance serves both rows; it tells them apart by view id.
	 */
	View.OnClickListener clickListener = new PickerClickListener(this);

	public AppointTimePicker(BaseFragmentActivity activity) {
		this.activity = activity;

		initPopup();
	}

	private void initPopup() {
		popup = new PopupWindow(activity);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		// Outside touches are enabled together with a background drawable so that a tap outside
		// the window can close it.
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(
				R.color.pub_color_one));
		
		View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_choose_half_hour, null);

		preLayout = (RelativeLayout) rootView.findViewById(R.id.layout_pre);
		preText = (TextView) rootView.findViewById(R.id.tv_pre);
		preIcon = (ImageView) rootView.findViewById(R.id.iv_pre);
		
		nextLayout = (RelativeLayout) rootView.findViewById(R.id.layout_next);
		nextText = (TextView) rootView.findViewById(R.id.tv_next);
		nextIcon = (ImageView) rootView.findViewById(R.id.iv_next);

		popup.setContentView(rootView);
	}

	/**
	 * 显示时间按钮
	 * @param anchor
	 * @param condition
	 * @param date
	 * @param listener
	 */
	public void show(View anchor, SearchCondition condition, String date, TimeSelectListener listener) {
		selectListener = listener;
		selectedDate = date;
		
		boolean preSelectable = true;
		boolean nextSelectable = true;
		
		//如果选择日期为今天,那么根据当前时间判断是否禁用 预约时间
		if(condition.itemCount == DateFormatter.getDateParts()[2] && Integer.parseInt(date) == DateFormatter.getTimeParts()[0]) {
			
			// At minute 30 or later both slots of this hour are disabled; before that only the :30
			// slot stays open. Example: at 14:10 with date "14", pre is off and next is on.
			if(DateFormatter.getTimeParts()[1] >= 30) {
				preSelectable = false;
				nextSelectable = false;
			}
			else {
				nextSelectable = true;
				preSelectable = false;
			}
		}
		
		boolean prechecked = false;
		boolean nextChecked = false;
		// A stored state marks an option as already chosen; with no entry for this date both
		// options default to unchecked.
		if(condition.filterMap.containsKey(date)) {
			AppointOptionState state = (AppointOptionState)condition.filterMap.get(date);
			prechecked = state.preChecked;
			nextChecked = state.nextChecked;
		}
		
		preIcon.setVisibility(prechecked ? View.VISIBLE : View.GONE);
		nextIcon.setVisibility(nextChecked ? View.VISIBLE : View.GONE);
		
		// A row is clickable only if it is neither checked nor disabled; otherwise its listener is
		// cleared so the reused popup keeps no handler from an earlier show.
		if (prechecked == false && preSelectable) {
			setPreStyle(true);
			preLayout.setOnClickListener(clickListener);
		}
		else {
			preLayout.setOnClickListener(null);
			setPreStyle(false);
		}
		
		if (nextChecked == false && nextSelectable) {
			setNextStyle(true);
			nextLayout.setOnClickListener(clickListener);
		}
		else {
			nextLayout.setOnClickListener(null);
			setNextStyle(false);
		}
		
		// Example: date "9" labels the rows "9:00" and "9:30".
		StringBuffer pre = new StringBuffer(date).append(":00");
		preText.setText(pre);
		StringBuffer next = new StringBuffer(date).append(":30");
		nextText.setText(next);
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * true applies the enabled colors and false the disabled ones; setNextStyle mirrors this for
	 * the second row.
	 */
	private void setPreStyle(boolean selected) {
		if (selected) {
			preLayout.setBackgroundColor(activity.getResources().getColor(R.color.appoint_item_bg));
			preText.setTextColor(activity.getResources().getColor(
					R.color.pub_color_eight));
		} else {
			preLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_six));
			preText.setTextColor(activity.getResources().getColor(
					R.color.pub_color_ten));
		}
	}

	private void setNextStyle(boolean selected) {
		if (selected) {
			nextLayout.setBackgroundColor(activity.getResources().getColor(R.color.appoint_item_bg));
			nextText.setTextColor(activity.getResources().getColor(
					R.color.pub_color_eight));
		} else {
			nextLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_six));
			nextText.setTextColor(activity.getResources().getColor(
					R.color.pub_color_ten));
		}
	}
	
	//回调
	public interface TimeSelectListener {
		public void onTimeSelected(boolean isPreSelected, String date);
	}
}
