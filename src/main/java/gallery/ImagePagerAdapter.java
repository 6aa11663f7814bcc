/*
 * Pages through a list of image URLs, one zoomable PhotoView page per URL, creating each page on
 * demand and removing it when the pager discards it.
 */
package gallery;

import app.image.ImageLoadHelper;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.photoview.PhotoView;

import java.util.ArrayList;

/** 原图浏览适配器 */
public class ImagePagerAdapter extends PagerAdapter {

	public BaseFragmentActivity activity;
	public ArrayList imageUrls;

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		return createPage(view, position);
	}

	public ImagePagerAdapter(BaseFragmentActivity activity, ArrayList imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	/**
	 * The page is added to the container and returned itself as the key object, which is why
	 * isViewFromObject can compare by identity and destroyItem can cast the key back to a View.
	 */
	public View createPage(ViewGroup vg, int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_show_big_image, null);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
		ImageLoadHelper.displayImage((String)imageUrls.get(position), photoView);
		vg.addView(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
