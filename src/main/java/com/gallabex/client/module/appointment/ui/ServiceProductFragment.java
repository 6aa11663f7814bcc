/*
 * Shows a shop's service products for one category. Exactly one product gets a full-width single
 * item in a scroll container; any other non-null list gets a two-column grid that loads further
 * pages on pull-up. loadProducts sends techId, categoryId and the page counter to ProductListTask,
 * and handleMessage merges each result into the products list, which the grid adapter and the
 * click listeners all read. newInstance must supply products, techDetail and categoryId before the
 * view is created.
 */
package com.gallabex.client.module.appointment.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshGridView;

import app.adapter.GridAdapter;
import app.json.Counter;
import app.json.ServiceProduct;
import app.json.Shop;
import app.task.ProductListTask;
import app.util.DisplayUtil;
import appoint.ProductItemView;

import java.util.ArrayList;

public class ServiceProductFragment extends BaseFragment {
	
	private PullToRefreshGridView gridView;
	/**
	 * Shared with GridAdapter and both click listeners; handleMessage clears and refills this same
	 * list instead of replacing it, so the adapter sees every change.
	 */
	public ArrayList products;
	public Shop techDetail;
	public String categoryId;
	private GridAdapter adapter; 
	/**
	 * Created only in the multi-product branch of onViewCreated; loadProducts and handleMessage
	 * dereference it, so paging applies only to that branch.
	 */
	private Counter pageInfo;  
	
	/**
	 * Sets the fields directly on the new instance; nothing is put into the arguments bundle.
	 */
	public static ServiceProductFragment newInstance(ArrayList products,Shop techDetail,String categoryId) {
		ServiceProductFragment serviceProductFragment = new ServiceProductFragment();
		serviceProductFragment.products = products;
		serviceProductFragment.techDetail = techDetail; 
		serviceProductFragment.categoryId = categoryId;
		
		return serviceProductFragment;
	}
	
	@Override
	public void handleMessage(Message msg) { 
		switch (msg.what) {
		// Handles a product result: obj is the list of products for the requested page, or null.
		case 112: 
			if(msg.obj != null){
				ArrayList productList = (ArrayList) msg.obj;
				// A counter of 1 means a first-page request, so the incoming list replaces the
				// current products and has-more is switched back on.
				if(pageInfo.count == 1){  
					products.clear(); 
					products.addAll(productList);  
					gridView.setHasMoreData(true); 
					gridView.onRefreshComplete();   
				}else{
					products.addAll(productList);
					gridView.onRefreshComplete();  
				}  
				// E.g. a page of 10 advances the counter so the next pull-up asks for the
				// following page; a page of 7 sets has-more to false and ends paging.
				adapter.notifyDataSetChanged();  
				// a full page of 10 means more pages may follow
				if(productList.size() == 10)
					pageInfo.increment();  
				else
					gridView.setHasMoreData(false);
			}else{
				// A null result empties the grid only when nothing is loaded yet or the request
				// was for the first page; a null on a later page keeps earlier items and only ends
				// paging.
				if(products.size() == 0 || pageInfo.count == 1){ 
					products.clear();  
					adapter.notifyDataSetChanged();   
				}
				gridView.setHasMoreData(false);
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(R.layout.layout_projects, null);  
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		 
		// A null products list leaves the layout untouched: no grid setup and no request.
		if(products!=null){
			// A single product skips the grid entirely: no counter or adapter is created and no
			// request is sent.
			if (products.size() == 1) {
				// Item width is the screen width minus 20 dp converted to pixels.
				int width = BaseApplication.getInstance().screenWidth-DisplayUtil.dipToPx(activity, 20.0f);
				ProductItemView itemView = new ProductItemView(activity, width); 
				itemView.bindItem((ServiceProduct)products.get(0));  
				view.findViewById(R.id.myGrid).setVisibility(View.GONE);  
				view.findViewById(R.id.layout_scroll).setVisibility(View.VISIBLE);  
				((LinearLayout) view.findViewById(R.id.layout_container)).addView(itemView.getRootView());
				
				itemView.getRootView().setOnClickListener(new SingleProductClickListener(this));
			}else{
				pageInfo = new Counter();
				adapter = new GridAdapter(activity,products);
				gridView = (PullToRefreshGridView)view.findViewById(R.id.myGrid); 
				// With pull-down off and pull-up on, only PullRefreshListener.onPullUpToRefresh
				// can start later loads.
				gridView.setPullRefreshEnabled(false);
				gridView.setPullLoadEnabled(true); 
				
				GridView gv = gridView.getRefreshableView();
				gv.setNumColumns(2); 
				gv.setPadding(DisplayUtil.dipToPx(activity, 10.0f), DisplayUtil.dipToPx(activity, 5.0f), DisplayUtil.dipToPx(activity, 10.0f), DisplayUtil.dipToPx(activity, 5.0f));
				gv.setVerticalSpacing(DisplayUtil.dipToPx(activity, 5.0f));
				gv.setHorizontalSpacing(DisplayUtil.dipToPx(activity, 10.0f));
				gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gv.setAdapter(adapter);
				
				gv.setOnItemClickListener(new ProductItemClickListener(this));
				gridView.setOnRefreshListener(new PullRefreshListener(this)); 
				
				// First request, sent right after setup; every later one comes from a pull-up.
				loadProducts();
			}
		}
	}
	
	/**
	 * The counter is sent as a string; the reply comes back through handler to handleMessage.
	 */
	final void loadProducts(){  
		ProductListTask task = new ProductListTask(handler);
		task.execute(techDetail.techId, categoryId, pageInfo.count+""); 
	}

}
