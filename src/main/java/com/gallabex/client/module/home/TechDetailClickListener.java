/*
 * Opens TechDetailActivity for the tech of the order comment held by ShareOrderDetailActivity,
 * passing its techId as the "tech_id" extra.
 */
package com.gallabex.client.module.home;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.module.tech.ui.TechDetailActivity;

class TechDetailClickListener implements View.OnClickListener{
    final ShareOrderDetailActivity activity;

    TechDetailClickListener(ShareOrderDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // techId is read at click time, so it follows whatever orderComment the activity holds
        // then.
        activity.startActivity(new Intent(activity, TechDetailActivity.class)
                .putExtra("tech_id", activity.orderComment.techId));
    }
}
