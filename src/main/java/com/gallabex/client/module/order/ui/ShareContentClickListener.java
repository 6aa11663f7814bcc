/*
 * Opens the share page from the share content screen. Only the confirm button is handled, and it
 * passes the activity's shareInfo under "ShareOrderBean". Nothing happens while shareInfo is null,
 * and other view ids are ignored.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.R;

class ShareContentClickListener implements android.view.View.OnClickListener {

    final ShareContentActivity activity;

    ShareContentClickListener(ShareContentActivity shareContentActivity) {
        activity = shareContentActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.btn_confirm:
                if (activity.shareInfo != null) {
                    activity.startActivity(new Intent(activity, ShareHomePageActivity.class)
                            .putExtra("ShareOrderBean", activity.shareInfo));
                }
                break;
        }
    }
}
