package com.gallabex.client.module.main.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.city.ActiveCityTask;
import app.region.CityInfo;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

/**
 * Lets the user pick a city. The list is held in BaseApplication.cityList and shared with
 * MainActivity, and the picked city becomes locateInfo.
 */
public class ChooseCityActivity extends BaseFragmentActivity{
	
	CityListAdapter cityAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose);
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			// Same message code MainActivity handles for the city list. A null obj is ignored, so
			// no list is built.
			case 131:
				if(msg.obj!=null){
					// Replaces the shared cache, so later screens reuse this list without
					// reloading it.
					BaseApplication.getInstance().cityList=(ArrayList)msg.obj;
					showCityList();
				}
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void initViews() {
		// A list already cached by an earlier request is shown directly, with no network load.
		if(BaseApplication.getInstance().cityList!=null){
			showCityList();
		}
		else{
			loadCityList();
		}
	}
	
	/**
	 * Builds the list adapter. Call it only once cityList is non-null, because the adapter
	 * reads it on every call.
	 */
	private void showCityList() {
		cityAdapter = new CityListAdapter();
        ListView list=(ListView) findViewById(R.id.list);
        list.setAdapter(cityAdapter);
        list.setOnItemClickListener(new CityItemClickListener(this));
    }
	
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initListeners() {
		setTitle("选择城市");
	}
	
	private void loadCityList() {
        // The result comes back through handler into onMessage.
        new ActiveCityTask(handler).execute();
        showLoading();
    }
	
	class CityListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return BaseApplication.getInstance().cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return BaseApplication.getInstance().cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.list_item_server_city, null);
				holder=new CityViewHolder();
				holder.nameView=(TextView) convertView.findViewById(R.id.tv_city_name);
				holder.checkView=(ImageView) convertView.findViewById(R.id.iv_check_status);
				convertView.setTag(holder);
			}
			else{
				holder=(CityViewHolder)convertView.getTag();
			}
			// The name comes from the shared cache at this position, so the cache must not shrink
			// while the list is shown.
			holder.nameView.setText(((CityInfo) BaseApplication.getInstance().cityList.get(position)).cityName);
			// A check mark goes on the row whose name equals the current city. With no locateInfo,
			// no row is marked.
			if(BaseApplication.getInstance().locateInfo!=null
					&&BaseApplication.getInstance().locateInfo.cityName.equals(((CityInfo) BaseApplication.getInstance().cityList.get(position)).cityName)){
				holder.checkView.setVisibility(View.VISIBLE);
			}
			else{
				holder.checkView.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		public class CityViewHolder{
			TextView nameView;
			ImageView checkView;
		}
	}
}
