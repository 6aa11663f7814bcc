/*
 * Base of the app's HTTP requests. The constructor takes the client from AppController and sets
 * its timeout; startGet or startPost then checks that some network is active and hands a GetThread
 * or PostThread to AppController's executor, or else reports NETWORK_ERROR through reportError.
 * Subclasses supply runRequest, reportError and handleEntity, and setArgs binds values that stay
 * with the request.
 */
package client;

import org.apache.http.HttpEntity;

import app.apk.FunctionUtils;
import app.http.HttpConnector;
import app.log.LogTrace;
import app.main.AppController;

public abstract class BaseRequest {

    /**
     * Error codes differ by source: 0 here, -1 from JsonResponseHandler, -1000 from ClientBase.
     */
    public static final int NETWORK_ERROR = 0;
    /**
     * 30 * 1000 = 30000, the value passed to setTimeout.
     */
    protected static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Taken from AppController once, in the constructor, with the timeout already applied.
     */
    protected HttpConnector config;
    protected Object[] args;

    protected boolean running = false;
    protected boolean shouldRetry;
    /**
     * Private and read only by startGet and startPost, where it gates the offline toast; the error
     * report happens either way.
     */
    private boolean showToast; // 基本数据默认值为false

    /**
     * In milliseconds; an override changes the value the constructor passes to setTimeout.
     */
    protected int getTimeout() {
        return DEFAULT_TIMEOUT;
    }

    /**
     * getTimeout is called during construction, so an override must not rely on subclass fields.
     */
    public BaseRequest() {
        this.shouldRetry = true;
        this.showToast = false;
        this.config = AppController.getInstance().getClient();
        this.config.setTimeout(this.getTimeout());
    }

    /**
     * When offline, the error is reported at once on the calling thread and null is returned.
     * Otherwise the executor runs the thread's run method, and the returned Thread is never
     * started here.
     */
    public Thread startGet() {
        Thread thread = null;
        if (!this.isNetworkAvailable()) {
            if (showToast) {
                AppController.getInstance().showToast("与服务器断开连接，请检查网络设置");
            }
            reportError(NETWORK_ERROR, "网络连接失败，请检查网络");
        } else {
            thread = new GetThread(this);
            AppController.getInstance().getExecutor().execute(thread);
        }
        return thread;
    }

    /**
     * Same flow as startGet, but with a PostThread.
     */
    public Thread startPost() {
        Thread thread = null;
        if (!this.isNetworkAvailable()) {
            if (showToast) {
                AppController.getInstance().showToast("与服务器断开连接，请检查网络设置");
            }
            reportError(NETWORK_ERROR, "网络连接失败，请检查网络");
        } else {
            thread = new PostThread(this);
            AppController.getInstance().getExecutor().execute(thread);
        }
        return thread;
    }

    protected boolean isNetworkAvailable() {
        // Only checks that some network is active, not that the server can be reached.
        boolean connected = (FunctionUtils.getActiveNetworkInfo(AppController.getInstance().context) != null);
        LogTrace.debug(this,
                "network state：the network is " + (connected ? "" : "not ") + "active");
        return connected;
    }

    /**
     * A null array is rejected. Calling it with no arguments stores an empty array, and
     * setArgs((Object) null) stores an array holding one null.
     */
    public void setArgs(Object... objects) {
        if (objects == null) {
            throw new IllegalArgumentException(
                    "If you wana bing something to your request, please don't bind null to her.");
        } else {
            this.args = objects;
        }
    }

    /**
     * isGet tells the implementation whether to send a GET or a POST.
     */
    protected abstract void runRequest(boolean isGet);

    protected abstract void reportError(int errorCode, String message);

    protected abstract void handleEntity(HttpEntity entity);

    protected void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    protected void setShouldRetry(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }

    /**
     * Empty by default; applyState calls it after both flags are set, so an override sees the new
     * values.
     */
    protected void onStateChanged(boolean showToast) {
    }

    /**
     * A single flag sets both toast display and retry, then calls the onStateChanged hook.
     */
    protected void applyState(boolean showToast) {
        setShowToast(showToast);
        setShouldRetry(showToast);
        onStateChanged(showToast);
    }

}
