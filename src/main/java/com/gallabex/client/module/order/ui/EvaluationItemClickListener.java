package com.gallabex.client.module.order.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.image2.ImageInfo;

class EvaluationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final EvaluationActivity activity;

    EvaluationItemClickListener(EvaluationActivity train) {
        activity = train;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // 最后一项为空时打开图片选择
        if (i == -1 + activity.photoList.size() && TextUtils.isEmpty(((ImageInfo) activity.photoList.get(i)).imageUrl)) {
            activity.photoPicker.show();
        }
    }
}
