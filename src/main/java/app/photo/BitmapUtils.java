package app.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.apk.FunctionUtils;

public class BitmapUtils {

    /** Shows a small sampled copy of a local image file; leaves the view as is when it can't be read. */
    public static void loadSmallThumbnail(ImageView view, String path) {
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        Bitmap bitmap = FunctionUtils.loadScaledBitmap(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
