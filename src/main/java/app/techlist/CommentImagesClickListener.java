/*
 * Opens ShowBigImgsActivity with the image URLs of the review bound to a TechCommentItem, under
 * "param_pics". item.comment is read at click time, so it follows the latest bind.
 */
package app.techlist;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.module.tech.ui.ShowBigImgsActivity;

class CommentImagesClickListener implements View.OnClickListener {
	final TechCommentItem item;

	CommentImagesClickListener(TechCommentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(item.activity,
				ShowBigImgsActivity.class);
		intent.putExtra("param_pics", item.comment.imageUrls);
		item.activity.startActivity(intent);
	}
}
