/*
 * Declares the lifecycle shared by HTTP jobs: a numeric state, an enabled flag, a request and
 * clear cycle, and hooks for callbacks and observable updates. PersistentFlag implements it by
 * keeping the enabled flag in a persistent store.
 */
package app.http;

import java.util.Observable;

import app.log.MetricListener;

public interface Job
{
    /**
     * getState returns one of these codes: 0 for idle, 1 for running, 2 for done.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;

    public HttpClientWrapper getHandler();

    public void setCallback(MetricListener callback);

    public void update(Observable observable);

    public int getState();

    /** requests the job
     *
     *
     * @param overwrite performs the request even if the job is already enabled
     * @return true if the request has been performed
     */
    public boolean request(boolean overwrite);

    public boolean isEnabled();

    public boolean isInProgress();

    public void release();

    public void clear();

}
