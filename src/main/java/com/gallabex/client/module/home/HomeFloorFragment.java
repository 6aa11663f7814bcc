/*
 * Shows the home screen's list of floors under a header that holds the search entry and the ad and
 * recommendation fragments. A ListLoader handles paging over the shared floors list and adapter:
 * refreshData calls its refresh, handleMessage passes message 131 results to onResult, and
 * showMessage reports errors to onError. loadFloors sends the loader's current page to
 * HotCommentTask, with the page size taken from HotCommentTask.pageSize. Pull gestures go to
 * HomeRefreshListener, and onResume puts the current city name into the locate label.
 */
package com.gallabex.client.module.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import app.content.HotCommentTask;
import gallery.FloorAdapter;

import java.util.ArrayList;

public class HomeFloorFragment extends BaseFragment {
	
	/**
	 * Created in initView and used by handleMessage, showMessage and refreshData, so those depend
	 * on initView having run.
	 */
	ListLoader floorController;
	private PullToRefreshListView listView;
	private ArrayList floors;
	private LinearLayout headerView;
	private FloorAdapter floorAdapter;
	AdMainFragment adFragment;
	TuijianMainFragment tuijianFragment;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 131:
			floorController.onResult(msg.obj);
			break; 
		}
	}
	
	@Override
	public void showMessage(Message msg) {
		// Any message that reaches showMessage is also reported to the loader as a failed request.
		super.showMessage(msg);
		floorController.onError();
	}
	
	@Override
	public void refreshData() {
		super.refreshData();
		floorController.refresh();
	}
	
	/**
	 * A field initializer runs at construction, before initHeader uses it.
	 */
	View.OnClickListener topBarClickListener = new HomeTopBarClickListener(this); 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(R.layout.layout_home_floor, null);
	}

	@Override
	public void initView(View view) { 
		// The header is built first because addHeaderView below needs it.
		initHeader(view);
		floors = new ArrayList();
		floorAdapter = new FloorAdapter(activity,floors,handler); 
		listView = (PullToRefreshListView) view.findViewById(R.id.list); 
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		ListView innerList = listView.getRefreshableView();
		innerList.setAdapter(floorAdapter);
		// Zero height together with a transparent drawable hides the dividers.
		innerList.setDividerHeight(0);
		innerList.setDivider(getResources().getDrawable(R.drawable.transparent));
		innerList.addHeaderView(headerView); 
		// The loader shares the floors list and the adapter with the ListView.
		floorController = new ListLoader(activity,listView,floorAdapter,floors,null); 
		floorController.setPageSize(HotCommentTask.pageSize);
		// Starts the first load as soon as the view is built.
		floorController.refresh();
	}

	private void initHeader(View view) {
		headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_home_floor_header, null);
		
		headerView.findViewById(R.id.layout_search).setOnClickListener(topBarClickListener);
		
		// Looks up the ad and recommendation fragments by id in the fragment manager and keeps
		// them as fields.
		adFragment = (AdMainFragment)getFragmentManager().findFragmentById(R.id.fragment_ad);
		tuijianFragment = (TuijianMainFragment) getFragmentManager().findFragmentById(R.id.fragment_tuijian);
	}

	@Override
	public void initData(View view) {
		// The locate label and the search row share one click listener.
		view.findViewById(R.id.tv_loacate).setOnClickListener(topBarClickListener);
		
		listView.setOnRefreshListener(new HomeRefreshListener(this)); 
	}

	@Override
	public void initListener(View view) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The city label shows the current city.
		((TextView) getView().findViewById(R.id.tv_loacate)).setText(BaseApplication.getInstance().locateInfo.cityName);
	}
	
	/**
	 * Asks for the loader's current page; the reply comes back through handler to handleMessage.
	 */
	final void loadFloors(){  
		HotCommentTask task = new HotCommentTask(handler);
		task.execute(floorController.getPage()); 
	}

}
