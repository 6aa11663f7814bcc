/*
 * Implements Job as a flag kept in the session's persistent store, where the flag counts as
 * enabled when its key holds any value. The state is loaded lazily on the first isEnabled call.
 * request writes a one-byte marker and sets the in-progress mark, and clear deletes the key, saves
 * the store and resets both marks.
 */
package app.http;

import com.normal.mobile.sdk.persistent.IPersistentStore;

import java.util.Observable;

import app.log.LogTrace;
import app.log.MetricListener;
import app.session.SessionBase;

public abstract class PersistentFlag implements Job
{
    private final String key;

    /**
     * This is set by load and initialize, and clear writes through it, so something must have
     * loaded it first through isEnabled or request.
     */
    protected IPersistentStore store;
    private boolean enabled;
    private boolean inProgress; // requested but not yet cleared
    /**
     * This stays false until load runs, so isEnabled reads the store only once.
     */
    private boolean initialized;

    protected PersistentFlag(String key)
    {
        this.key = key;
    }

    private void initialize(boolean enabled)
    {
        this.initialized = true;
        store = SessionBase.getInstance().getPersistentStore();
        this.enabled = enabled;
    }

    protected void load()
    {
        store = SessionBase.getInstance().getPersistentStore();
        // Only the presence of a value is checked here; the stored byte itself is never read.
        if ((store.get(key) != null))
            initialize(true);
        else
            initialize(false);
    }

    /**
     * This is the byte that request writes as the stored marker, and subclasses may override it.
     */
    protected byte defaultValue()
    {
        return 0;
    }

    @Override
    public boolean isEnabled()
    {
        if (!initialized)
        {
            load();
        }
        return enabled;
    }

    @Override
    public boolean isInProgress()
    {
        return this.inProgress;
    }

    @Override
    public void release()
    {
    }

    @Override
    public void clear()
    {
        store.put(key, null);
        // clear is the only method in this class that calls save.
        store.save();
        initialize(false);
        inProgress = false;
    }

    @Override
    public void update(Observable observable)
    {
    }

    @Override
    public synchronized boolean request(boolean overwriteState)
    {
        try
        {
            // The job is marked in progress before the check, so the mark is set even when the
            // call returns false or throws.
            inProgress = true;
            // If the flag is already enabled and overwrite is false, nothing is written; otherwise
            // the marker is stored and enabled is set.
            if (isEnabled() && !overwriteState)
            {
                return false;
            }
            else
            {
                enabled = true;
                store.put(key, new byte[]{defaultValue()});
                return true;
            }
        }
        catch (Exception exception)
        {
            LogTrace.error(this, exception);
            return false;
        }
    }

    @Override
    public void setCallback(MetricListener callback)
    {
    }
}
