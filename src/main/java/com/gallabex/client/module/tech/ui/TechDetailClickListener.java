/*
 * Routes every tappable view on TechDetailActivity by view id. The targets are the comment list,
 * the service-type picker, the phone dialer, a large view of the portrait, and a favorite toggle.
 * Most branches read activity.techInfo and do nothing while it is still null, so taps made before
 * the detail data arrives are ignored.
 */
package com.gallabex.client.module.tech.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.gallabex.client.R;

class TechDetailClickListener implements View.OnClickListener {

    final TechDetailActivity activity;

    TechDetailClickListener(TechDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_comment:
            case R.id.tv_comment_more:
                if (activity.techInfo != null) {
                    // The comment area and the more-comments link share this branch and pass the
                    // tech id as the "tech_id" extra.
                    Intent intent = new Intent(activity, TechCommentActivity.class);
                    intent.putExtra("tech_id", activity.techInfo.techId);
                    activity.startActivity(intent);
                }
                break;
            case R.id.layout_select_server_type:
            case R.id.btn_appoint:
                // The intent is built outside the null check, so the service-type screen opens
                // even without techInfo, just without the tech_id, price and address extras.
                // REQUEST_SERVICE lets the activity recognise the result.
                Intent intent = new Intent(activity, SelectServerTypeActivity.class);
                if (activity.techInfo != null) {
                    intent.putExtra("tech_id", activity.techInfo.techId);
                    intent.putExtra("price", activity.techInfo.avgMoney);
                    // The address-list extra is added only when the list exists, so the receiving
                    // screen must cope with it being absent.
                    if (activity.techInfo.shopAddressList != null)
                        intent.putExtra("ShopAddressBeanList", activity.techInfo.shopAddressList);
                }
                activity.startActivityForResultOrLogin(intent, TechDetailActivity.REQUEST_SERVICE);
                break;
            case R.id.iv_phone:
                if (activity.techInfo != null) {
                    if (!TextUtils.isEmpty(activity.techInfo.mobile)) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent phoneintent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + activity.techInfo.mobile));
                        activity.startActivity(phoneintent);
                    } else {
                        // A null or empty mobile shows a toast instead of opening an empty dialer.
                        activity.showToast("未预留手机号码");
                    }
                }
                break;
            case R.id.iv_userphoto: {
                if (activity.techInfo != null) {
                    Intent imgIntent = new Intent(activity, ShowBigImgsActivity.class);
                    imgIntent.putExtra(ShowBigImgsActivity.EXTRA_PIC, activity.techInfo.headPortraitUrl);
                    activity.startActivity(imgIntent);
                }
            }
                break;
            case R.id.iv_head_right:


                    // Logged-in users toggle the favorite only once techInfo is loaded. Otherwise
                    // the login screen is started with the activity's handler and REQUEST_LOGIN.
                    if (activity.isLoggedIn()) {
                        if (activity.techInfo != null) {
                            activity.toggleFavorite();
                        }
                    } else {
                        activity.startLoginActivityWithCode(activity.handler, TechDetailActivity.REQUEST_LOGIN);
                    }

                break;
        }
    }
}
