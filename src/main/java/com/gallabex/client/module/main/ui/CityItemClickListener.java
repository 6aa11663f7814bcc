package com.gallabex.client.module.main.ui;

import android.view.View;
import android.widget.AdapterView;

import app.region.CityInfo;

import com.gallabex.client.BaseApplication;

/**
 * Tapping a city makes it the current city and redraws the check marks. Tapping the city that is
 * already current does nothing.
 */
class CityItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private final ChooseCityActivity activity;
	
	CityItemClickListener(ChooseCityActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(BaseApplication.getInstance().locateInfo==null||!BaseApplication.getInstance().locateInfo.cityName.equals(((CityInfo) BaseApplication.getInstance().cityList.get(position)).cityName)){
			// Saved under "cur_user_locate_info", the key MainActivity also writes.
			BaseApplication.getInstance().putObject("cur_user_locate_info", BaseApplication.getInstance().cityList.get(position));
			BaseApplication.getInstance().locateInfo=(CityInfo) BaseApplication.getInstance().cityList.get(position);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}

}
