/*
 * Runs a two-step flow: show opens the choice dialog, and onClick dismisses it and starts the
 * gallery or camera activity. handleResult then turns a gallery URI into a file path, or saves the
 * camera bitmap to the cache, and calls onPicked, the hook a subclass overrides before the
 * callback fires. Nothing is delivered on cancel or failure.
 */
package app.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.config.AppConstants;
import com.gallabex.client.R;

/**
 * Lets the user take an image from the album or the camera, then hands its local path to the
 * callback. The host activity passes its results to handleResult.
 */
public class ImagePicker implements View.OnClickListener {

    public interface ResultCallback {
        void onImageSelected(String path);
    }

    /**
     * The host must pass results with these codes to handleResult; any other code leaves the path
     * null there, so nothing happens.
     */
    public static final int REQUEST_GALLERY = 0x3a1;
    public static final int REQUEST_CAMERA = 0x3a2;

    protected final Activity activity;
    protected final ResultCallback callback;
    /**
     * Set only by show, so onClick relies on show having run first.
     */
    private ChoosePhotoDialog dialog;

    public ImagePicker(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        dialog = new ChoosePhotoDialog(activity);
        dialog.setPhotoOption("从相册选择", this);
        dialog.setCameraOption("拍照", this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Any clicked view other than the camera option starts the gallery.
        if (v.getId() == R.id.tv_camera) {
            // Without an output URI the camera app returns only a small bitmap in the "data"
            // extra, which handleResult saves.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // A cancel or an empty result ends here without calling the callback.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            path = pathOf(data.getData());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            path = save((Bitmap) data.getExtras().get("data"), "photo_");
        }
        if (path != null) {
            onPicked(path);
        }
    }

    protected void onPicked(String path) {
        callback.onImageSelected(path);
    }

    private String pathOf(Uri uri) {
        // File URIs already hold the path; content URIs need a MediaStore query for the DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor c = activity.getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        // A null cursor or no row leaves the path null, so handleResult delivers nothing.
        if (c != null) {
            if (c.moveToFirst()) {
                path = c.getString(0);
            }
            c.close();
        }
        return path;
    }

    /** Writes the bitmap as a JPEG in the cache dir; null on failure. */
    protected String save(Bitmap bitmap, String prefix) {
        // The name uses the current milliseconds, so two saves with the same prefix in one
        // millisecond write the same file.
        String path = AppConstants.cacheDir + prefix + System.currentTimeMillis() + ".jpg";
        try {
            FileUtils.saveBitmap(path, bitmap, false, Bitmap.CompressFormat.JPEG);
            return path;
        } catch (Exception e) {
            return null;
        }
    }
}
