/*
 * Handles taps on the tech detail screen by view id: opening comments, toggling the favorite,
 * opening the map, opening the dialer and moving to appointment time selection. The comment,
 * favorite, map and appointment branches read activity.techDetail and do nothing while it is null.
 */
package com.gallabex.client.module.appointment.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.gallabex.client.R;
import com.gallabex.client.module.map.MapActivity;

import app.model2.KeyValue;

class TechDetailClickListener implements View.OnClickListener{
	
	final TechDetailActivity activity;

	TechDetailClickListener(final TechDetailActivity techDetailActivity) {
		activity = techDetailActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_sort:
			if(activity.techDetail != null){
				Intent intent = new Intent(activity,TechCommentActivity.class);
				intent.putExtra("TechDetailBean", activity.techDetail);
				activity.startActivity(intent); 
			}
			
			break;
		// A logged-out user is sent to login on the activity's handler; a logged-in user toggles
		// the favorite only once the detail is loaded.
		case R.id.iv_head_right: 
			if(activity.isLoggedIn()){
				if(activity.techDetail != null){ 
					activity.toggleFavorite();
				}
			}else{
				activity.startLoginActivity(activity.handler);
			}
			break; 
		case R.id.tv_address: 
			// The map opens only when both longitude and latitude are non-empty.
			if(activity.techDetail != null && !TextUtils.isEmpty(activity.techDetail.longitude) && !TextUtils.isEmpty(activity.techDetail.latitude)){ 
				Intent intent = new Intent(activity,MapActivity.class);
				KeyValue mapData = new KeyValue();
				// Note the pairing: value holds the latitude and key holds the longitude.
				mapData.value = activity.techDetail.latitude;
				mapData.key = activity.techDetail.longitude;  
				intent.putExtra("MapData", mapData);
				activity.startActivity(intent);
			}
			
			break;
		case R.id.iv_phone: 
			// A non-empty mobile opens the dialer with a tel: URI via ACTION_DIAL, which waits for
			// the user to place the call; otherwise a toast says no phone number is on file.
			if(!TextUtils.isEmpty(activity.techDetail.mobile)){
				Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + activity.techDetail.mobile));  
				activity.startActivity(intent); 
			}else{
				activity.showToast("未预留手机号码");
			} 
			break; 
		case R.id.btn_appoint: 
			// Booking needs the service project list as well as the detail itself.
			if(activity.techDetail != null && activity.techDetail.serviceProjectList!=null){
				activity.gotoSelectAppointTime();
			}
			
			break; 
		} 
	}

}
