package com.gallabex.client.module.main.ui;

import android.widget.TabHost;

import com.gallabex.client.module.order.ui.OrdersFragment;

/**
 * Reselecting the orders tab refreshes it.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	
	private final MainActivity activity;
	
	TabChangeListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onTabChanged(String tabId) {
    	// The tagged fragment is absent until the tab has been shown, in which case nothing
    	// happens.
    	if(MainActivity.TAB_ORDERS.equals(tabId)
    			&&activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_ORDERS)!=null){
    		((OrdersFragment)activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_ORDERS)).refreshAll();
    		
    	}
    }

}
