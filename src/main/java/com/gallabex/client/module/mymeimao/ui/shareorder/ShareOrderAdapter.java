/*
 * Binds the OrderComment list to the share-order grid, and each cell shows an image and the
 * comment text. The list is held by reference, so the caller's changes show up after the adapter
 * is notified. The constructor works out one square image size from the screen width. Cells are
 * recycled through a ViewHolder stored in each view's tag.
 */
package com.gallabex.client.module.mymeimao.ui.shareorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.image.ImageLoadHelper;
import app.share.OrderComment;
import app.util.DisplayUtil;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.roundimg.RoundedImageView;

import java.util.List;

public class ShareOrderAdapter extends BaseAdapter
{
    private List orders;
    public BaseFragmentActivity activity;
    /**
     * Side length in pixels of each square image.
     */
    int itemSize;

    public ShareOrderAdapter(BaseFragmentActivity activity, List orders)
    {
        this.activity = activity;
        this.orders = orders;
        // For example, screenWidth 1080 with 87dp converting to 261px gives (1080 − 261) / 2 = 409
        // by integer division.
        itemSize = (BaseApplication.getInstance().screenWidth - DisplayUtil.dpToPx(activity, 87.0F)) / 2;
    }

    @Override
    public int getCount()
    {
        return orders.size();
    }

    @Override
    public Object getItem(int position)
    {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new cell is inflated, its child views are looked up once and its image is fixed to an
        // itemSize square. A recycled cell reuses the holder from its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();

            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item_my_share_order, null);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.image);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.image.getLayoutParams().height = itemSize;
            holder.image.getLayoutParams().width = itemSize;

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Image and text are bound again on every call, recycled cells included.
        ImageLoadHelper.displayImage(((OrderComment) orders.get(position)).imageUrl, holder.image);
        holder.descView.setText(((OrderComment) orders.get(position)).commentInfo);

        return convertView;
    }

    /**
     * Holds a cell's child views, kept as that cell's tag.
     */
    public static class ViewHolder
    {
        public RoundedImageView image;
        public TextView nameView;
        public TextView descView;
        public TextView extraView;
    }
}
