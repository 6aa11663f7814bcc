/*
 * Resizes an ImageView's height to keep the loaded bitmap's proportions at a fixed target width.
 * The height is set once loading completes. On failure or cancel, nothing is changed.
 */
package app.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.util.DisplayUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FixedRatioImageListener implements ImageLoadingListener
{
    private final int targetWidth;
    
    FixedRatioImageListener(int targetWidth)
    {
        this.targetWidth = targetWidth;
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // The height comes from the bitmap's own width and height together with targetWidth. The
        // int cast below drops the fraction.
        float ratioHeight = DisplayUtil.getScaledHeight(bitmap.getWidth(), bitmap.getHeight(), targetWidth);
        //调整ImageView的高度,防止拉伸
        view.getLayoutParams().height = (int) ratioHeight;
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
