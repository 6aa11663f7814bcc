/*
 * Opens ProductDetailActivity for a tapped grid item, passing the fragment's product at that
 * position and the fragment's shop record as intent extras.
 */
package com.gallabex.client.module.appointment.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ProductItemClickListener implements AdapterView.OnItemClickListener{
	
	final ServiceProductFragment fragment;

	ProductItemClickListener(final ServiceProductFragment serviceProductFragment) {
		fragment = serviceProductFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { 
		Intent intent = new Intent(fragment.activity,ProductDetailActivity.class);
		// position indexes fragment.products directly, which works because the grid adapter is
		// built over that same list; the cast fails at runtime if the element is not Serializable.
		intent.putExtra("ServiceProductBean", (Serializable)fragment.products.get(position));  
		intent.putExtra("TechDetailBean", fragment.techDetail); 
		fragment.activity.startActivity(intent);
	}

}
