/*
 * Receives the praise reply for a TechCommentItem and updates that item's review data and like
 * button.
 */
package app.techlist;

import android.os.Handler;
import android.os.Message;

import app.tech.PraiseOrderLoader;

class LikeResultHandler extends Handler {
	final TechCommentItem item;

	LikeResultHandler(TechCommentItem item) {
		this.item = item;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PraiseOrderLoader.WHAT_PRAISE_ORDER:
			// The count is a decimal string raised by one, so "5" becomes "6"; a non-numeric value
			// throws NumberFormatException. Swapping the listener stops further taps from sending
			// another request.
			item.comment.praiseCount = (Integer.parseInt(item.comment.praiseCount) + 1) + "";
			item.comment.isPraise = "1";
			item.holder.likeButton.setSelected(true);
			item.holder.likeButton.setText(item.comment.praiseCount);
			item.holder.likeButton.setOnClickListener(new AlreadyLikedToastListener(this));
			break;
		}
	}
}
