package com.gallabex.client.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import app.city.ActiveCityTask;
import app.location.LocationHelper;
import app.region.CityInfo;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.module.home.HomeFloorFragment;
import com.gallabex.client.module.mymeimao.ui.MyGallabexFragment;
import com.gallabex.client.module.order.ui.OrdersFragment;
import com.gallabex.client.module.tech.ui.TechListFragment;
import com.gallabex.client.view.DefFragmentTabHost;

import java.util.ArrayList;

/**
 * Main tabbed screen. It also loads the city list and locates the device, to pick the current
 * city.
 */
public class MainActivity extends BaseFragmentActivity{
	
	private DefFragmentTabHost tabHost;
	
	/**
	 * Tab tags. onNewIntent also compares them with the intent action, and TabChangeListener uses
	 * them as fragment tags.
	 */
	public static String TAB_APPOINTMENT="appointment";
	public static String TAB_SPECIAL_PRICE="special_price";
	public static String TAB_ORDERS="orders";
	public static String TAB_MYMEIMAO="mymeimao";
	
	/**
	 * Starting at 0 makes the first back press always show the toast.
	 */
	private long lastBackPressTime=0;
	
	LocationHelper locationClient=new LocationHelper();
	private BDLocationListener locationListener;
	
	String currentCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.destroy();
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			case 121:
				break;
			// The city list and the location fix can arrive in either order. Both paths call
			// selectCityFromLocation, which returns until both are present.
			case 131:
				if(msg.obj!=null){
					BaseApplication.getInstance().cityList=(ArrayList)msg.obj;
					selectCityFromLocation();
				}
				break;
			
			default:
				break;
		}
	}
	
	@Override
	protected void initViews() {
		tabHost=(DefFragmentTabHost)findViewById(android.R.id.tabhost);
	}
	
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Tab indices follow the addTab order in initListeners. Any other or null action selects
		// tab 0.
		if(TAB_SPECIAL_PRICE.equals(intent.getAction())){
			tabHost.setCurrentTab(1);
		}
		else if(TAB_ORDERS.equals(intent.getAction())){
			tabHost.setCurrentTab(2);
		}
		else if(TAB_MYMEIMAO.equals(intent.getAction())){
			tabHost.setCurrentTab(3);
		}
		else{
			tabHost.setCurrentTab(0);
		}
	}
	
	@Override
	protected void initListeners() {
		// setup must run before any addTab.
		tabHost.setup(this,getSupportFragmentManager(), android.R.id.tabcontent);
		tabHost.getTabWidget().setDividerDrawable(R.color.pub_color_one);
		tabHost.addTab(tabHost.newTabSpec(TAB_APPOINTMENT).setIndicator(createTabView(R.drawable.tab_tuijian,"推荐")), HomeFloorFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(TAB_SPECIAL_PRICE).setIndicator(createTabView(R.drawable.tab_appoint,"预约")), TechListFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(TAB_ORDERS).setIndicator(createTabView(R.drawable.tab_order,"订单")), OrdersFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(TAB_MYMEIMAO).setIndicator(createTabView(R.drawable.tab_my,"我的美猫")), MyGallabexFragment.class, null);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		loadCityList();
		startLocation();
	}

    private View createTabView(int drawableRes, String title) {

        LayoutInflater inflater = this.getLayoutInflater();
        View tabContainer = inflater.inflate(R.layout.view_tab_item, null);

        ImageView img = (ImageView) tabContainer.findViewById(R.id.iv_tab_item);
        img.setImageResource(drawableRes);

        TextView tv = (TextView) tabContainer.findViewById(R.id.tv_desc);
        tv.setText(title);
        return tabContainer;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms exits. Otherwise the press is recorded and the
            // toast shown.
            if ((System.currentTimeMillis()-lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
            	BaseApplication.getInstance().logoutAndExit();
            }
            // The back key is always consumed here, so the default handling never finishes the
            // activity.
            return true;
        }
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void loadCityList() {
    	// The result reaches onMessage as message 131.
    	new ActiveCityTask(handler).execute();
    }
    
    private void startLocation(){
    	locationListener=new LocationReceiver(this);
		locationClient.startLocation(this, locationListener);
		// LocationReceiver stops the client after the first fix that includes a city name.
		locationClient.requestLocation();
    }
    
    // matches the located city against the server's city list and stores it
    final void selectCityFromLocation(){
    	// Needs both the located city and the city list.
    	if(TextUtils.isEmpty(currentCity)||BaseApplication.getInstance().cityList==null){
    		return;
    	}
		String cityName;
		// Removes every "市". For example, "杭州市" becomes "杭州", which then matches a list entry
		// whose name contains "杭州".
		if(currentCity.contains("市")){
			cityName=currentCity.replace("市", "");
		}
		else{
			cityName=currentCity;
		}
		CityInfo result=null;
		for(Object item:BaseApplication.getInstance().cityList){
			CityInfo info=(CityInfo)item;
			// The first entry in list order whose name contains the located name wins.
			if(info.cityName.contains(cityName)){
				result=info;
				break;
			}
		}
		if(result!=null){
			BaseApplication.getInstance().putString("cityCode", result.cityId);
			BaseApplication.getInstance().putString("cityName", result.cityName);
			BaseApplication.getInstance().locateInfo.cityId=result.cityId;
			BaseApplication.getInstance().locateInfo.cityName=result.cityName;
			// longitude and latitude receive the strings saved by LocationReceiver, defaulting to "".
			BaseApplication.getInstance().locateInfo.longitude=BaseApplication.getInstance().getString("gps_longitude", "");
			BaseApplication.getInstance().locateInfo.latitude=BaseApplication.getInstance().getString("gps_latitude", "");
			BaseApplication.getInstance().locateInfo.selected=true;
			// Saved under the same key CityItemClickListener writes.
			BaseApplication.getInstance().putObject("cur_user_locate_info", BaseApplication.getInstance().locateInfo);
			// The home tab's city label shows the picked city.
			TextView cityLabel = (TextView) findViewById(R.id.tv_loacate);
			if(cityLabel != null) cityLabel.setText(result.cityName);
		}
    }
}
