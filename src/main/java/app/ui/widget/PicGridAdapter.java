/*
 * Shows a grid of picture slots backed by ImageInfo entries. An entry with an empty imageUrl is
 * drawn as the add-picture button with no delete icon. Other entries show a placeholder and then
 * load a thumbnail through BitmapUtils when imageId is empty, or through ImageLoadHelper when it
 * is set. Each real entry's delete icon gets a PicDeleteClickListener, which edits pics and
 * selectedPics and refreshes the grid.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.DisplayUtil;
import app.image.ImageLoadHelper;
import app.image2.ImageInfo;
import app.log.LogTrace;
import app.photo.BitmapUtils;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.normal.mobile.sdk.view.roundimg.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter {

    List pics;
    private BaseFragmentActivity activity;
    /**
     * Filled by PicDeleteClickListener with the URLs of removed pictures that had an imageId.
     */
    public ArrayList selectedPics;
    private int itemSize;

    public PicGridAdapter(BaseFragmentActivity activity, List pics) {
        super();
        this.pics = pics;
        this.activity = activity;
        // A third of the screen width after 64dp is taken off; for example, 1080 pixels with 64dp
        // as 192 pixels gives (1080 - 192) / 3 = 296.
        itemSize = (BaseApplication.getInstance().screenWidth - DisplayUtil
                .dipToPx(activity, 64.0F)) / 3;
        selectedPics = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PicViewHolder holder;

        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_pub_pic, null);
            holder = new PicViewHolder();
            holder.image = (RoundedImageView) view.findViewById(R.id.img);
            holder.deleteButton = (ImageView) view.findViewById(R.id.img_del);
            view.setTag(holder);

        } else {
            holder = (PicViewHolder) view.getTag();
        }

        LogTrace.debug("holder", holder.hashCode() + "");
        final ImageInfo image = (ImageInfo) pics.get(position);
        if (TextUtils.isEmpty(image.imageUrl)) {
            holder.image.setImageResource(R.drawable.btn_add_pic);
            // The add slot hides the delete icon, so a listener left over from a recycled row
            // cannot be tapped.
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setBackgroundResource(R.drawable.icon);
            LogTrace.debug("position", position + "");
        } else {
            final String path = image.imageUrl;
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.gallabex_image_default);
            // A new listener on each bind captures the current position, and the
            // notifyDataSetChanged call after a delete rebinds the rows so positions stay current.
            holder.deleteButton.setOnClickListener(new PicDeleteClickListener(this, position));
            // An empty imageId selects the BitmapUtils thumbnail path; a set imageId loads the URL
            // through ImageLoadHelper.
            if (TextUtils.isEmpty(image.imageId)) {
                BitmapUtils.loadSmallThumbnail(holder.image, path);
                if(path.startsWith("file://")){
                	
                }
            } else {
                ImageLoadHelper.displayImage(path, holder.image);
            }

            LogTrace.debug("path_pic", path + " position=" + position);
        }
        return view;

    }

    class PicViewHolder {
        RoundedImageView image;
        ImageView deleteButton;
    }

}
