/*
 * Stand in for the system while a test walks through screens. launch builds the activity an intent
 * names and fully sets it up. next takes the intent that an activity started and launches it the
 * same way. pass advances the main looper's clock, and shot renders the window into a PNG under
 * target/screens.
 */
package com.gallabex.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Runs screens as the system would: starts the activity an intent names, lets time pass, saves screenshots. */
public final class Screens {

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        // The intent must carry an explicit component; its class is loaded by name.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the main looper run for the given time (timers, animations, delayed messages). */
    public static void pass(long millis) {
        // Advances the simulated clock and runs the messages due within that time; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Launches the activity that the given one started last, or returns null when it started none. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    /** Draws the activity's window into target/screens/NAME.png and returns the file. */
    public static File shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects zero sizes, which a view that has not been
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is ignored; the directory may already exist.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
