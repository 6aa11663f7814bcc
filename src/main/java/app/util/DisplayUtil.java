/*
 * Multiplies dp by the screen density to get pixels, and scales a height by targetWidth over
 * width.
 */
package app.util;

import android.content.Context;

/**
 * Screen unit conversions. The dp conversions are one job under several names.
 */
public class DisplayUtil {

    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    /** Height that keeps the width:height ratio when the width becomes targetWidth. */
    public static float getScaledHeight(int width, int height, int targetWidth) {
        return heightForRatio(width, height, targetWidth);
    }

    public static float heightForRatio(float width, float height, int targetWidth) {
        // Float math: 400x300 scaled to width 200 gives 200 * 300 / 400 = 150; a width of 0 yields
        // infinity or NaN, not an exception.
        return targetWidth * height / width;
    }
}
