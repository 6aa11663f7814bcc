/*
 * Wraps Universal Image Loader calls so that every display path funnels into
 * displayWithOptionsAndListener. The overloads fill in the defaults: BaseApplication's
 * defaultImageOptions, a null listener, a FixedRatioImageListener for width-scaled images, or
 * options built around one placeholder resource. If the loader has not been initialized yet, the
 * call initializes it and retries.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.gallabex.client.BaseApplication;

/**
 * ImageLoader包装类 (简化调用而已)
 */
public class ImageLoadHelper
{
    /**
     * 加载Image
     */
    public static void displayWithOptionsAndListener(String imageUrl, ImageView imageView, DisplayImageOptions options, ImageLoadingListener imageLoadingListener)
    {
        // ImageLoader throws IllegalStateException when used before initialization. This catch
        // initializes it through BaseApplication and retries once. A second failure propagates to
        // the caller.
        try
        {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, options, imageLoadingListener);
        }
        catch (IllegalStateException e) // ImageLoader未初始化时重新初始化
        {
            BaseApplication.getInstance().initImageLoader();
            ImageLoader.getInstance().displayImage(imageUrl, imageView, options, imageLoadingListener);
        }
    }
    
    /**
     * 加载Image
     */
    public static void displayWithOptions(String imageUrl, ImageView imageView, DisplayImageOptions options)
    {
        // A null listener means no callbacks. The image is simply displayed.
        displayWithOptionsAndListener(imageUrl, imageView, options, null);
    }
    
    /**
     * 加载Image - 默认属性
     */
    public static void displayWithListener(String imageUrl, ImageView imageView, ImageLoadingListener imageLoadingListener)
    {
        displayWithOptionsAndListener(imageUrl, imageView, BaseApplication.getInstance().defaultImageOptions, imageLoadingListener);
    }
    
    /**
     * 加载Image - 默认属性
     */
    public static void displayImage(String imageUrl, ImageView imageView)
    {
        displayWithOptions(imageUrl, imageView, BaseApplication.getInstance().defaultImageOptions);
    }
    
    /**
     * 对于给定的宽度,自动计算高度
     */
    public static void displayScaledHeight(String imageUrl, ImageView imageView, int newWidth)
    {
        // A new listener is created per call, because each carries its own target width.
        displayWithListener(imageUrl, imageView, new FixedRatioImageListener(newWidth));
    }
    
    /**
     * 加载Image - 自定义显示选项
     */
    public static void displayWithPlaceholder(String imageUrl, ImageView imageView, int placeholderResId)
    {
        // New options are built on every call, so each call allocates a fresh DisplayImageOptions.
        displayWithOptions(imageUrl, imageView, buildOptions(placeholderResId));
    }
    
    public static DisplayImageOptions buildOptions(int placeholderResId)
    {
        // The same placeholder shows while loading, for an empty URI and on failure. Results are
        // cached in memory and on disk and fade in over 150 ms. RGB_565 uses 2 bytes per pixel
        // instead of 4, and IN_SAMPLE_INT downsamples by an integer factor when decoding.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(150))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }
    
}
