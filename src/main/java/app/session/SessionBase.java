/*
 * Abstract session base that keeps a start time, read once from a DefaultClock, and a protected
 * static instance that nothing here assigns, so getInstance returns null until other code sets it.
 * Subclasses supply the channel, network, store, density and value lookup.
 */
package app.session;

import app.http.HttpConnector;

import com.normal.mobile.sdk.persistent.IPersistentStore;

public abstract class SessionBase{
    protected static SessionBase instance;

    private final long startTime;
    private Clock clock = new DefaultClock();
    
    public SessionBase() {
        // The clock field initializer runs before this constructor body, so clock is already set
        // when the time is read.
        this.startTime = clock.getCurrentTime();
    }

    public static SessionBase getInstance(){
        return instance;
    }

    public abstract String getChannelId();

    public abstract HttpConnector getNetworkInfo();

    public abstract IPersistentStore getPersistentStore();

    public abstract int getDensityDpi();

    public abstract String resolveValue(String str);

    public final long getStartTime(){
        return startTime;
    }

    public double getDensityScale(){
        // Dividing by 160.0 keeps the result fractional: 240 dpi gives 1.5 and 160 gives 1.0.
        return getDensityDpi() / 160.0;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getDeviceId() {
        return null;
    }
}
