/*
 * Handles the share sheet's controls. The cancel text and the empty area both close the screen.
 * The two sharing targets send the loaded share data through the activity's shareHelper. A Moments
 * share sends the title, the image URL list and the web link. A chat share also adds the subtitle.
 * Both sharing targets do nothing while shareBean is null.
 */
package com.gallabex.client.module.order.ui;

import android.view.View;

import com.gallabex.client.R;

class ShareHomeClickListener implements android.view.View.OnClickListener {

    final ShareHomePageActivity activity;

    ShareHomeClickListener(ShareHomePageActivity shareHomePageActivity) {
        activity = shareHomePageActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.tv_cancle:
                // fall through

            case R.id.view_empty:
                activity.finish();
                break;

            case R.id.layout_wx_pyq:
                if (activity.shareBean != null) {
                    activity.shareHelper.shareWebPageToMoments(activity.shareBean.title,
                            activity.shareBean.urlList, activity.shareBean.weixUrl);
                }
                break;


            case R.id.layout_wx_friends:
                if (activity.shareBean != null) {
                    activity.shareHelper.shareToWechat(activity.shareBean.title,
                            activity.shareBean.subtitle, activity.shareBean.urlList, activity.shareBean.weixUrl);
                }
                break;
        }
    }
}
