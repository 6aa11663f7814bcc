/*
 * Replaces the picked image with its largest centred square, saved as a new cache file, before the
 * usual callback runs.
 */
package app.photo;

import android.app.Activity;
import android.graphics.Bitmap;

import app.apk.FunctionUtils;

/** ImagePicker that hands on a centred square crop of the picked image. */
public class CropImagePicker extends ImagePicker {

    public CropImagePicker(Activity activity, ResultCallback callback) {
        super(activity, callback);
    }

    @Override
    protected void onPicked(String path) {
        Bitmap src = FunctionUtils.loadCompressedBitmap(path);
        String cropped = null;
        if (src != null) {
            // The square takes the shorter side, centred on the longer one: 400x300 gives side 300
            // at x (400-300)/2 = 50, y 0.
            int w = src.getWidth(), h = src.getHeight(), side = Math.min(w, h);
            cropped = save(Bitmap.createBitmap(src, (w - side) / 2, (h - side) / 2, side, side), "crop_");
        }
        // When decoding or saving fails, the original uncropped path goes on, so the callback
        // still gets an image.
        super.onPicked(cropped != null ? cropped : path);
    }
}
