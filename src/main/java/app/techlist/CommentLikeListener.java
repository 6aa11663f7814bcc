/*
 * Handles a tap on the like button of a review the user has not liked yet.
 */
package app.techlist;

import android.view.View;

import app.shop.MiscInfo;
import app.tech.PraiseOrderLoader;

import com.gallabex.client.BaseApplication;

class CommentLikeListener implements View.OnClickListener {
	final TechCommentItem item;

	CommentLikeListener(TechCommentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A logged-in user sends a praise request whose reply goes to the item's
		// LikeResultHandler; otherwise the login screen opens.
		if (item.activity.isLoggedIn()) {
			// subtitle carries the order id, title the tech id, iconUrl the current user id and
			// linkUrl the review author's id.
			MiscInfo miscInfo = new MiscInfo();
			miscInfo.subtitle = item.comment.orderId;
			miscInfo.title = item.comment.techId;
			miscInfo.iconUrl = BaseApplication.getInstance().userInfo.userId;
			miscInfo.linkUrl = item.comment.userId;
			PraiseOrderLoader loader = new PraiseOrderLoader(
					item.handler);
			loader.setPraise(miscInfo);
			loader.onMessages();
		} else {
			item.activity.startLoginActivity(item.activity.handler);
		}
	}
}
