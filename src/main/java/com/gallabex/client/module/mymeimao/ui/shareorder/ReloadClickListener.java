/*
 * Click listener for the share-order screen's reload action.
 */
package com.gallabex.client.module.mymeimao.ui.shareorder;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
	final MyShareOrderActivity activity;

	ReloadClickListener(MyShareOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Shows loading, then requests the current page again.
		activity.showLoading();
		// This runs after showLoading, so the loading view is already up when the request starts.
		activity.loadOrders();
	}
}
