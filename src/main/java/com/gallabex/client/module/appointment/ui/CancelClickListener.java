/*
 * Runs a CollectTask bound to the activity's handler on click, passing the shown tech's techId and
 * the action string "cancel", so the task's result comes back to that activity's handler.
 */
package com.gallabex.client.module.appointment.ui;

import android.view.View;

import app.request.CollectTask;

class CancelClickListener implements View.OnClickListener{

	final TechDetailActivity activity; 

	CancelClickListener(final TechDetailActivity techDetailActivity) {
		activity = techDetailActivity;
	}


	@Override
	public void onClick(View v) {
		CollectTask task = new CollectTask(activity.handler);
		task.execute(activity.techDetail.techId, "cancel");
	}
}
