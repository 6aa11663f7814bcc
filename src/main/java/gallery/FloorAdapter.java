/*
 * Lays out a flat list of TechReviewDetail items as list rows of six tiles, two big and four
 * small, each showing an image and a praise count. getCount and getView map row positions onto
 * slices of items, and each tile carries its item as a tag so ShareOrderClickListener can open it.
 * HomeHandler, created here, changes items in place and calls notifyDataSetChanged to redraw.
 */
package gallery;

import app.image.ImageLoadHelper;
import app.shop.TechReviewDetail;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

public class FloorAdapter extends BaseAdapter {
	/**
	 * Number of items per row; each id array below holds exactly this many entries.
	 */
	public static final int ROW_SIZE = 6;

	ArrayList items;
	BaseFragmentActivity context;
	
	private int bigSize;
    private int smallSize;
    private int unusedSize;

	private static final int[] imageLayoutIds = { R.id.layout_1_big,
			R.id.layout_2, R.id.layout_3, R.id.layout_4_big, R.id.layout_5,
			R.id.layout_6 };
	
	private static final int[] imageIds = { R.id.iv_1, R.id.iv_2, R.id.iv_3,
			R.id.iv_4, R.id.iv_5, R.id.iv_6 };

	private static final int[] textIds = { R.id.tv_1, R.id.tv_2, R.id.tv_3,
			R.id.tv_4, R.id.tv_5, R.id.tv_6 };

	public FloorAdapter(BaseFragmentActivity context, ArrayList items, Handler listener) {
		this.context = context;
		this.items = items;
		float padding = context.getResources().getDimension(R.dimen.home_pading_left_right);
		float space = context.getResources().getDimension(R.dimen.home_pic_space);
		
		//上下两排布局item大小
		bigSize = (int) (((BaseApplication.getInstance().screenWidth - padding*2) - space) / 2.0f);
		smallSize = (int)((bigSize - space)/2.0f);
		
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Rounds up so a partial last row is counted: 14 items give 2 full rows plus 1, while 0
		// items give no rows.
		if (items.size() % ROW_SIZE == 0)
			return items.size() / ROW_SIZE;
		return items.size() / ROW_SIZE + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomePicHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_home_pic, null);
			holder = new HomePicHolder();

			holder.layouts = new View[ROW_SIZE];
			holder.images = new ImageView[ROW_SIZE];
			holder.texts = new TextView[ROW_SIZE];

			for (int i = 0; i < ROW_SIZE; i++) {
				holder.layouts[i] = convertView.findViewById(imageLayoutIds[i]);
				// Slots 0 and 3 are the big squares; the rest are small.
				if (i == 0 || i == 3) {
					holder.layouts[i].getLayoutParams().height = bigSize;
					holder.layouts[i].getLayoutParams().width = bigSize;
				} else {
					holder.layouts[i].getLayoutParams().height = smallSize;
					holder.layouts[i].getLayoutParams().width = smallSize;
				}
			}

			for (int i = 0; i < ROW_SIZE; i++) {
				holder.images[i] = (ImageView) convertView.findViewById(imageIds[i]);
				holder.texts[i] = (TextView) convertView.findViewById(textIds[i]);
			}

			convertView.setTag(holder);
		} else {
			holder = (HomePicHolder) convertView.getTag();
		}

		int currLoopCount = 0;
		// Every row but the last is full; the last shows the remainder, e.g. 14 - 2*6 = 2 items in
		// row 2.
		if (position < getCount() - 1)
			currLoopCount = ROW_SIZE;
		else
			currLoopCount = items.size() - position * ROW_SIZE;

		for (int i = 0; i < currLoopCount; i++) {
			TechReviewDetail data = (TechReviewDetail)items.get(position*ROW_SIZE+i);

			if (data.imageUrls != null) {
				ImageLoadHelper.displayImage((String) data.imageUrls.get(0), holder.images[i]);
			} else {
				holder.images[i].setImageResource(R.drawable.gallabex_image_default);
			}

			// Visibility is restored here because the trailing loop below hides unused slots, and
			// a recycled row may still have them hidden.
			holder.layouts[i].setVisibility(View.VISIBLE);
			holder.layouts[i].setTag(data);
			holder.layouts[i].setOnClickListener(new ShareOrderClickListener(
					this));

			holder.texts[i].setText(data.priseCount);
			// The tag on the count view is the slot index within the row, 0 to 5.
			holder.texts[i].setTag(i);

			if (data.isPraise.equals("1")) {
				holder.texts[i].setSelected(true);
			} else {
				holder.texts[i].setSelected(false);
			}
		}

		for (int i = currLoopCount; i < ROW_SIZE; i++) {
			holder.layouts[i].setVisibility(View.GONE);
		}

		return convertView;
	}

	private Handler listener;
	private Handler handler = new HomeHandler(this);

	class HomePicHolder {
		private View[] layouts;
		private ImageView[] images;
		private TextView[] texts;
	}
}
