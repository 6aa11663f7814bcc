/*
 * Receiving end of a request: gets either an error or an entity, each with extra params.
 */
package client;

import org.apache.http.HttpEntity;

public interface ResponseSink {

    public void reportError(int errorCode, String message, Object... params);

    public void handleEntity(HttpEntity entity, Object... params);

}
