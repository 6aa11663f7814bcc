/*
 * Opens a tapped shared order's h5Url in the activity's web view, titled "My shared orders". The
 * item is read from the activity's orders list by grid position. Positions beyond the list and
 * orders with an empty URL are ignored.
 */
package com.gallabex.client.module.mymeimao.ui.shareorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.share.OrderComment;

class OrderItemClickListener implements AdapterView.OnItemClickListener
{
	final MyShareOrderActivity activity;

	OrderItemClickListener(MyShareOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (activity.orders != null && activity.orders.size() > position)
		{
			// Items are cast to OrderComment, so the list is expected to hold only that type.
			if (!TextUtils.isEmpty(((OrderComment) activity.orders.get(position)).h5Url))
			{
				activity.startWebView(((OrderComment) activity.orders.get(position)).h5Url, "我的晒单");
			}
		}
	}
}
