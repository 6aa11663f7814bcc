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
			item.comment.priceCount = (Integer.parseInt(item.comment.priceCount) + 1) + "";
			item.comment.isPraise = "1";
			item.holder.likeButton.setSelected(true);
			item.holder.likeButton.setText(item.comment.priceCount);
			item.holder.likeButton.setOnClickListener(new AlreadyLikedToastListener(this));
			break;
		}
	}
}
