/*
 * Writes each picked image path into the evaluation screen's photo list and refreshes the grid.
 * For example, [blank] becomes [p1, blank], then [p1, p2, blank], then [p1, p2, p3]. A fourth pick
 * overwrites p3, because no blank slot is left.
 */
package com.gallabex.client.module.order.ui;

import app.image2.ImageInfo;
import app.photo.ImagePicker;

class EvaluationPhotoPickCallback implements ImagePicker.ResultCallback {
	final EvaluationActivity activity;

	EvaluationPhotoPickCallback(EvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSelected(String path) {
		// 选中的图片填入最后一个空位，未满时再追加一个空位
		if (activity.photoList != null && activity.photoList.size() > 0) {
			((ImageInfo) activity.photoList.get(activity.photoList.size() - 1)).imageUrl = path;
			if (activity.photoList.size() < EvaluationActivity.MAX_PHOTO_COUNT) {
				activity.photoList.add(new ImageInfo());
			}
			activity.photoAdapter.notifyDataSetChanged();
		}
	}
}
