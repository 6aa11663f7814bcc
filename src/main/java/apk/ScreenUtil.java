/*
 * Converts dp to whole pixels by passing straight through to DisplayUtil.dipToPx, which does the
 * rounding.
 */
package apk;

import android.content.Context;

import app.util.DisplayUtil;

/** Same job as app.util.DisplayUtil under the name MyShareOrderActivity uses. */
public class ScreenUtil {

    public static int dpToPx(Context context, float dp) {
        return DisplayUtil.dipToPx(context, dp);
    }
}
