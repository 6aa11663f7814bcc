/*
 * Feeds banner images to a Gallery as an endlessly repeating strip. With two or more banners,
 * getCount reports Integer.MAX_VALUE, and getItem and getView wrap the requested position back
 * into the real list with modulo. Each cell is a single ImageView. Its image is loaded
 * asynchronously through ImageLoadHelper from the Banner's viewUrl.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import app.image.ImageLoadHelper;
import app.json.Banner;

import java.util.ArrayList;

/**
 * Banner适配器
 *
 */
public class GalleryAdapter extends BaseAdapter
{
    public Context context;
    public ArrayList items;

    public GalleryAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // A single banner is not looped and an empty list yields 0, so the modulo below never
        // divides by zero in use.
        return this.items.size() > 1 ? Integer.MAX_VALUE : this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Example with 3 banners: position 7 maps to 7 % 3 = 1, the second banner.
        return this.items.get(position % this.items.size());
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    public void addItems(ArrayList newItems)
    {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View layoutView, ViewGroup parent)
    {
        // A recycled view is already an ImageView with its layout set, so only a new cell needs
        // this setup.
        if (layoutView == null)
        {
            layoutView = new ImageView(context);
            layoutView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
            ((ImageView) layoutView).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        
        // Items are cast to Banner here, so the list must hold only Banner objects (or nulls,
        // which skip loading).
        Banner menuInfo = (Banner) items.get(position % items.size());
        if (menuInfo != null)
        {
            ImageLoadHelper.displayImage(menuInfo.viewUrl, (ImageView) layoutView);
        }
        return layoutView;
    }
}
