/*
 * Wall time can jump when the clock is set; uptime stops in deep sleep, while elapsed time keeps
 * counting through it.
 */
package app.session;

import android.os.SystemClock;

/** Clock backed by the system clocks. */
class DefaultClock implements Clock {

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public long getUptime() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }
}
