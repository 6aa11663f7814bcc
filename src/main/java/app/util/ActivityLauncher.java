/*
 * Both methods end in FunctionUtils.startActivityFor with the given context and class; start is
 * only another name for launch.
 */
package app.util;

import android.content.Context;

import app.apk.FunctionUtils;

/** Starts an activity by class. */
public class ActivityLauncher {

    public static void launch(Context context, Class<?> activityClass) {
        FunctionUtils.startActivityFor(context, activityClass);
    }

    public static void start(Context context, Class<?> activityClass) {
        launch(context, activityClass);
    }
}
