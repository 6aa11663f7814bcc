/*
 * Request interceptor that aborts any outgoing request with a RuntimeException whenever
 * HttpClientWrapper.requestsForbidden yields true.
 */
package app.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class RequestBlocker implements HttpRequestInterceptor
{
    public void process(HttpRequest request, HttpContext context)
    {
        // A null value counts as allowed, and checking for null first keeps the Boolean unboxing
        // from throwing NullPointerException.
        if (HttpClientWrapper.requestsForbidden.get() != null && HttpClientWrapper.requestsForbidden.get())
        {
            throw new RuntimeException("This thread forbids HTTP requests");
        }
    }
}
