/*
 * Opens TechDetailActivity for the tapped row, passing its tech id as tech_id. The row position
 * indexes techItems directly, the list the adapter was built on, and each item is cast to
 * Technician.
 */
package com.gallabex.client.module.appointment.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.json.Technician;

class TechItemClickListener implements AdapterView.OnItemClickListener {

    final AppointBaseActivity activity;
    
    TechItemClickListener(AppointBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TechDetailActivity.class);
        intent.putExtra("tech_id", ((Technician)activity.techItems.get(position)).techId);
        activity.startActivity(intent);
    }
}
