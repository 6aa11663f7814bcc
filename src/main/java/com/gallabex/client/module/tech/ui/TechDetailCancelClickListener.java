/*
 * On click, runs a CollectTask built with the activity's handler, passing the current tech's
 * techId and the literal "cancel" as its arguments.
 */
package com.gallabex.client.module.tech.ui;

import android.view.View;

import app.request.CollectTask;

class TechDetailCancelClickListener implements View.OnClickListener{

    final TechDetailActivity activity;

    TechDetailCancelClickListener(TechDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        new CollectTask(activity.handler).execute(activity.techInfo.techId, "cancel");
    }
}
