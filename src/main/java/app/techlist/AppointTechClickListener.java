/*
 * Opens TechDetailActivity for one row of AppointTechAdapter, passing the tech id under the
 * "tech_id" extra.
 */
package app.techlist;

import android.content.Intent;
import android.view.View;

import app.shop.ShopDetail;

import com.gallabex.client.module.tech.ui.TechDetailActivity;

class AppointTechClickListener implements View.OnClickListener {
	final AppointTechAdapter adapter;
	private final int position;

	AppointTechClickListener(AppointTechAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is read from the adapter's list at click time, using the position captured when
		// the row was bound.
		adapter.activity.startActivity(new Intent(adapter.activity,
				TechDetailActivity.class).putExtra("tech_id",
				((ShopDetail) adapter.items.get(position)).techId));
	}
}
