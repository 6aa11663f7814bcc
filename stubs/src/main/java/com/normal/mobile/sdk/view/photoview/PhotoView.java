// Stand-in for the outside com.normal.mobile.sdk PhotoView (not available): an ImageView showing the whole picture.
package com.normal.mobile.sdk.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
