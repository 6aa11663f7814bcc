/*
 * Forwards response errors and entities to one settable EntityHandler, gated by an enabled flag.
 * An exception the handler throws while handling an entity becomes a PARSE_ERROR_CODE error report
 * and is logged.
 */
package client;

import callback.EntityHandler;
import app.log.LogTrace;

import org.apache.http.HttpEntity;

public abstract class ClientBase implements ResponseSink {

    public static final int PARSE_ERROR_CODE = -1000;

    /**
     * While this is null, or the client is disabled, both reportError and handleEntity do nothing at all.
     */
    private EntityHandler handler;
    /**
     * Defaults to true, so a newly built client forwards calls as soon as a handler is set.
     */
    protected boolean enabled = true;

    public void setHandler(EntityHandler handler) {
        this.handler = handler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void reportError(int errorCode, String message, Object... args) {
        if (handler != null && enabled) {
            handler.onError(errorCode, message, args);
        }
    }

    @Override
    public void handleEntity(HttpEntity entity, Object... args) {
        if (handler != null && enabled) {
            try {
                handler.handleEntity(entity, args);
            } catch (Exception e) {
                // Goes through reportError, so the same handler receives its own failure via
                // onError; it is called with no args.
                reportError(PARSE_ERROR_CODE, "PARSE ERROR : " + handler.getClass().getName());
                LogTrace.error(this, e);
            }
        }
    }
}
