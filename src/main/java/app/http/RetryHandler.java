/*
 * Decides whether HttpClient may resend a request after an IOException. Every call is logged and
 * attempts stop at three. Within that limit a dropped response is always retried and a TLS
 * handshake failure never is. Any other error is retried only for requests without a body.
 */
package app.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import app.log.LogTrace;

class RetryHandler implements HttpRequestRetryHandler
{
    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
    {
        // The log line runs before any decision, so it appears even when no retry follows.
        // HttpClient counts attempts from 1, so the limit below allows three executions in all,
        // and it is checked before any exception type.
        LogTrace.log("NormalHttpClient", "retrying : " + exception.getClass().getName());
        // Do not retry if over max retry count
        if (executionCount >= 3)
            return false;
        if (exception instanceof NoHttpResponseException)
            return true; // Retry if the server dropped connection on us
        // A failed handshake is never retried. All remaining errors fall through to the entity
        // check, which keeps a request body from being sent twice.
        if (exception instanceof SSLHandshakeException)
            return false;

        // Retry only requests that do not enclose an entity
        return !(context.getAttribute(ExecutionContext.HTTP_REQUEST) instanceof HttpEntityEnclosingRequest);
    }

}
