/*
 * Opens ShareOrderDetailActivity for the review stored in the clicked tile's tag, which
 * FloorAdapter sets on each visible tile, passing it as the "UserOrderCommentBean" extra.
 */
package gallery;

import app.shop.TechReviewDetail;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.module.home.ShareOrderDetailActivity;

class ShareOrderClickListener implements View.OnClickListener {
	final FloorAdapter adapter;

	ShareOrderClickListener(FloorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TechReviewDetail data = (TechReviewDetail) v.getTag();
		Intent intent = new Intent(adapter.context, ShareOrderDetailActivity.class);
		intent.putExtra("UserOrderCommentBean", data);
		adapter.context.startActivity(intent);
	}
}
