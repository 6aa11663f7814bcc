/*
 * Removes one picture from the grid adapter's list, records the URL of a removed picture that has
 * an imageId, and restores the trailing add slot when needed.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.View;

import app.image2.ImageInfo;

class PicDeleteClickListener implements View.OnClickListener{

    final PicGridAdapter adapter;
    private final int position;

    PicDeleteClickListener(PicGridAdapter adapter, int position){
      this.adapter = adapter;
      this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Only pictures with an imageId have their URL recorded in selectedPics; the others are
        // simply dropped.
        if (!TextUtils.isEmpty((((ImageInfo) adapter.pics.get(position)).imageId))) {
            adapter.selectedPics.add(((ImageInfo) adapter.pics.get(position)).imageUrl);
        }
        adapter.pics.remove(position);

        // An entry with an empty imageUrl is the add slot. When two entries remain and the last is
        // a real picture, a blank entry is appended: [A,B,C] minus B becomes [A,C,blank], while
        // [A,B,blank] minus A stays [B,blank].
        if (adapter.pics.size() == 2 && !TextUtils.isEmpty(((ImageInfo) adapter.pics.get(adapter
                .pics.size() - 1)).imageUrl)) {
            adapter.pics.add(new ImageInfo());
        }

        adapter.notifyDataSetChanged();
    }
}
