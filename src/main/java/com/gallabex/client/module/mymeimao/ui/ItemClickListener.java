package com.gallabex.client.module.mymeimao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.shop.ShopDetail;

import com.gallabex.client.module.appointment.ui.TechDetailActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final PagedListFragment fragment;

	ItemClickListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Intent intent = new Intent(fragment.activity, TechDetailActivity.class);
		// Position indexes items directly, and each item is read as the ShopDetail the task delivers.
		intent.putExtra("tech_id", ((ShopDetail) fragment.items.get(position)).techId);
		fragment.startActivity(intent);
	}
}
