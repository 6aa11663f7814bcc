/*
 * Click listener put on a like button after a like succeeds; it only shows a fixed toast through
 * the comment item's activity.
 */
package app.techlist;

import android.view.View;

class AlreadyLikedToastListener implements View.OnClickListener {
	final LikeResultHandler handler;

	AlreadyLikedToastListener(LikeResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.item.activity.showToast("亲，您已经赞过了~");
	}
}
