/*
 * Builds one Apache DefaultHttpClient over a pooled connection manager, with plain HTTP on 80 and
 * TLS on 443, and hands requests straight to it. The private constructor, reached only through
 * create, wires the RequestBlocker interceptor, the retry handler and the cookie spec before any
 * request runs. Proxy state lives in the client's parameters, and the static useProxy mirrors the
 * last setProxy call.
 */
package app.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The app's HTTP client: a DefaultHttpClient over a pooled, thread-safe connection manager (the 20 request
 * threads share one), with the retry handler, the thread guard and the accept-all cookie spec.
 */
@SuppressWarnings("deprecation")
public final class HttpClientWrapper {

    /**
     * Per-thread flag: a thread that never sets it reads null, and no other thread sees its value.
     */
    static final ThreadLocal<Boolean> requestsForbidden = new ThreadLocal<Boolean>();
    /**
     * Static, so a setProxy call on any instance changes it for every reader; usesProxy reads the
     * instance's own parameters instead.
     */
    public static boolean useProxy;
    private static final String COOKIE_SPEC = "browser-compat-all";

    private final DefaultHttpClient client;

    private HttpClientWrapper(ClientConnectionManager manager, HttpParams params) {
        client = new DefaultHttpClient(manager, params);
        client.addRequestInterceptor(new RequestBlocker());
        client.setHttpRequestRetryHandler(new RetryHandler());
        // The spec is registered under COOKIE_SPEC before the policy parameter names it, so the
        // name resolves when the first request looks it up.
        client.getCookieSpecs().register(COOKIE_SPEC, new BrowserCookieSpecFactory(this));
        client.getParams().setParameter(ClientPNames.COOKIE_POLICY, COOKIE_SPEC);
    }

    public static HttpClientWrapper create(String userAgent, int maxConnections) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setUserAgent(params, userAgent);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", new TlsSocketFactory(), 443));
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
        manager.setMaxTotal(maxConnections);
        // The per-route limit equals the total, so one host may take every pooled connection;
        // maxConnections 20 allows 20 requests at once to a single server.
        manager.setDefaultMaxPerRoute(maxConnections);
        return new HttpClientWrapper(manager, params);
    }

    public DefaultHttpClient getClient() {
        return client;
    }

    public HttpParams getParams() {
        return client.getParams();
    }

    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public HttpResponse execute(HttpHost target, HttpUriRequest request) throws IOException {
        return client.execute(target, request);
    }

    public boolean usesProxy() {
        return client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY) != null;
    }

    public void setProxy(HttpHost proxy) {
        // A null proxy removes DEFAULT_PROXY rather than storing null, so usesProxy then reports
        // false and requests go direct.
        if (proxy == null) {
            client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        } else {
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        useProxy = proxy != null;
    }

    public void disconnect() {
        // Only connections already past their expiry are closed; the pool stays open and the
        // client stays usable.
        client.getConnectionManager().closeExpiredConnections();
    }

    public void destroy() {
        // Shuts the connection manager down, so this wrapper can't send requests afterwards; call
        // create for a new one.
        client.getConnectionManager().shutdown();
    }

    public static void acceptGzip(HttpRequest request) {
        // Only adds the header; nothing in this method decompresses the reply body.
        request.addHeader("Accept-Encoding", "gzip");
    }
}
