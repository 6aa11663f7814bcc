package com.gallabex.client.module.order.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.image2.ImageInfo;

class EvaluationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final EvaluationActivity activity;

    EvaluationItemClickListener(EvaluationActivity evaluationActivity) {
        activity = evaluationActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 最后一项为空时打开图片选择
        if (position == -1 + activity.photoList.size() && TextUtils.isEmpty(((ImageInfo) activity.photoList.get(position)).imageUrl)) {
            activity.photoPicker.show();
        }
    }
}
