/*
 * Base receiver for HTTP entities; subclasses must parse, and error reports are ignored by
 * default.
 */
package callback;

import org.apache.http.HttpEntity;

public abstract class EntityHandler {

    public void onError(int errorCode, String message, Object... args) {
    }

    public abstract void handleEntity(HttpEntity entity, Object... args) throws Exception;

}
