/*
 * Opens ProductDetailActivity for the one product in ServiceProductFragment's single-item layout,
 * passing that product and the shop record as extras.
 */
package com.gallabex.client.module.appointment.ui;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class SingleProductClickListener implements View.OnClickListener {
	
	final ServiceProductFragment fragment;

	SingleProductClickListener(final ServiceProductFragment serviceProductFragment) {
		fragment = serviceProductFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity,ProductDetailActivity.class);
		// Index 0 is valid because this listener is attached only when the list holds exactly one
		// product.
		intent.putExtra("ServiceProductBean", (Serializable)fragment.products.get(0));  
		intent.putExtra("TechDetailBean", fragment.techDetail); 
		fragment.activity.startActivity(intent);
	}

}
