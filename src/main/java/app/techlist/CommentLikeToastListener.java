/*
 * Listener for a like button whose review was already liked when bound; it only shows a fixed
 * toast.
 */
package app.techlist;

import android.view.View;

class CommentLikeToastListener implements View.OnClickListener {
	final TechCommentItem item;

	CommentLikeToastListener(TechCommentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.activity.showToast("亲，您已经赞过了~");
	}
}
