/*
 * Owns one review row. The constructor inflates the layout, bindViews caches the child views in a
 * CommentViewHolder, and bind fills them from a TechReview and installs the click listeners. The
 * listeners and LikeResultHandler all reach back through this object's comment, holder and
 * activity fields, so they act on the review last passed to bind. A like sent from
 * CommentLikeListener replies to this object's handler, which raises the count and swaps the
 * button's listener.
 */
package app.techlist;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoadHelper;
import app.shop.TechReview;
import app.util.DateFormatter;
import app.util.NumberFormatUtils;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class TechCommentItem {
	public View itemView;
	public TechReview comment;
	public BaseFragmentActivity activity;
	public CommentViewHolder holder;

	public TechCommentItem(BaseFragmentActivity activity) {
		this.activity = activity;
		this.itemView = LayoutInflater.from(activity).inflate(
				R.layout.list_item_tech_comment, null);

		bindViews();
	}

	public void bindViews() {
		holder = new CommentViewHolder();
		holder.content = (TextView) itemView.findViewById(R.id.tv_content);
		holder.username = (TextView) itemView.findViewById(R.id.tv_username);
		holder.date = (TextView) itemView.findViewById(R.id.tv_date);
		holder.rateText = (TextView) itemView.findViewById(R.id.tv_rate);

		// There are exactly three image slots, so bind shows at most three pictures.
		holder.images = new ImageView[3];
		holder.images[0] = (ImageView) itemView.findViewById(R.id.iv_1);
		holder.images[1] = (ImageView) itemView.findViewById(R.id.iv_2);
		holder.images[2] = (ImageView) itemView.findViewById(R.id.iv_3);
		holder.imagesLayout = (LinearLayout) itemView
				.findViewById(R.id.layout_imgs);

		holder.quality = (TextView) itemView.findViewById(R.id.tv_quality);
		holder.attitude = (TextView) itemView.findViewById(R.id.tv_attitude);
		holder.onTime = (TextView) itemView.findViewById(R.id.tv_ontime);
		holder.rateLayout = (LinearLayout) itemView
				.findViewById(R.id.layout_rate);
		holder.likeButton = (TextView) itemView
				.findViewById(R.id.tv_zan);
		// detailView is the same view as rateLayout, not a separate lookup.
		holder.detailView = holder.rateLayout;
		holder.headerView = itemView.findViewById(R.id.view_header);

	}

	public View getView() {
		return itemView;
	}

	public void bind(TechReview data) {
		comment = data;

		holder.content.setText(data.commentInfo);
		holder.date.setText(DateFormatter.formatDate(data.createTime));
		// The display name falls back from userName to mobile to userId, each passed through
		// maskPhoneNumber. A mobile equal to the text "null" counts as missing.
		if (!TextUtils.isEmpty(data.userName)) {
			holder.username.setText(NumberFormatUtils.maskPhoneNumber(data.userName));
		} else if (!TextUtils.isEmpty(data.mobile)
				&& !"null".equals(data.mobile)) {
			holder.username.setText(NumberFormatUtils.maskPhoneNumber(data.mobile));
		} else {
			holder.username.setText(NumberFormatUtils.maskPhoneNumber(data.userId));
		}
		holder.likeButton.setText(data.praiseCount);
		// isPraise must not be null, because equals is called on it. A liked review gets the
		// toast-only listener; otherwise a tap sends a like request.
		if (data.isPraise.equals("1")) {
			holder.likeButton.setSelected(true);
			holder.likeButton.setOnClickListener(new CommentLikeToastListener(this));
		} else {
			holder.likeButton.setSelected(false);
			holder.likeButton.setOnClickListener(new CommentLikeListener(this));
		}
		
		// A null URL list hides the image row; otherwise at most three images show. Five URLs show
		// three, one URL shows the first slot and hides the other two, and an empty list leaves
		// the row visible with all slots hidden.
		if (data.imageUrls != null) {
			holder.imagesLayout.setVisibility(View.VISIBLE);
			holder.imagesLayout.setOnClickListener(new CommentImagesClickListener(this));
		
			int imageSize = data.imageUrls.size();
			if (imageSize > 3) {
				imageSize = 3;
			}
			for (int i = 0; i < imageSize; i++) {
				holder.images[i].setVisibility(View.VISIBLE);
				ImageLoadHelper.displayImage(
						(String) data.imageUrls.get(i), holder.images[i]);
			}
			for (int j = imageSize; j < 3; j++) {
				holder.images[j].setVisibility(View.GONE);
			}
		} else {
			holder.imagesLayout.setVisibility(View.GONE);
		}
		holder.quality.setText(data.serviceQuality);
		holder.attitude.setText(data.serviceAttitude);
		holder.onTime.setText(data.serviceOntime);
		// Only "1", "-1" and "0" set the rate text; any other value keeps whatever a recycled row
		// last showed.
		if ("1".equals(data.serviceIntegral)) {
			holder.rateText.setText("");
		} else if ("-1".equals(data.serviceIntegral)) {
			holder.rateText.setText("");
		} else if ("0".equals(data.serviceIntegral)) {
			holder.rateText.setText("");
		}
	}

	/**
	 * 点赞后变为已点赞，刷新界面
	 */
	Handler handler = new LikeResultHandler(this);

	/**
	 * Holds one row's child views, looked up once in bindViews.
	 */
	public static class CommentViewHolder {
		public TextView username;
		public TextView date;
		public TextView rateText;
		public TextView content;
		public ImageView[] images;
		public LinearLayout imagesLayout;
		public LinearLayout rateLayout;
		public TextView quality;
		public TextView attitude;
		public TextView onTime;
		public TextView likeButton;
		public View detailView;
		public View headerView;
	}
}
