/*
 * Sends HTTP requests through one Apache HttpClient wrapper per worker and exposes each request as
 * an HttpExchange. openConnection makes sure a client exists and returns a Request. That request
 * is sent lazily, on the first call that needs the response (status, headers, entity or streams),
 * and the response is cached for every later call. Callers stage the body, form params and headers
 * first, then read status and body, then close, which releases the entity and lowers a static
 * open-connection counter. Cookies live in the client's store, which initClient also keeps in a
 * field so it carries over when the client is rebuilt.
 */
package app.http;

import android.os.Build;
import android.util.Log;

import app.apk.FunctionUtils;
import app.log.LogTrace;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * One instance owns one client and its saved cookie store; the inner Request objects read and
 * replace that client through HttpWorker.this.
 */
public class HttpWorker extends PersistentFlag implements HttpConnector {

    /**
     * Built once at class load from the device's Android release, default locale language and
     * model; each worker copies it at construction, so assigning a new value later affects only
     * workers created afterwards.
     */
    public static String userAgent = "Mozilla/5.0" + "(Linux; U; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; " + Build.MODEL + ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    /**
     * Header name that execute adds to a response after it finds a deleted auth cookie;
     * getStatusCode looks for it.
     */
    private static final String PASSPORT_FLAG_HEADER = "passport.login.flag";

    /**
     * Connection limit handed to HttpClientWrapper.create whenever a client is built.
     */
    private static final int CONNECTION_LIMIT = 24;
    /**
     * Static, so client setup, the open-connection count and close are serialized across all
     * workers, not per instance.
     */
    private static final Object LOCK = new Object();
    /**
     * Raised in each Request constructor and lowered at most once per Request by close; here it is
     * only read for close's failure message.
     */
    private static int openConnections = 0;

    private HttpClientWrapper httpClient;
    private CookieStore cookieStore;
    /**
     * Read only when initClient creates a new client; a client that already exists keeps its user
     * agent.
     */
    private String userAgentValue;

    public HttpWorker() {
        super("HttpWorks");
        this.userAgentValue = userAgent;
        LogTrace.debug(this, "DEFAULT_USER_AGENT : " + userAgent);
        // Builds the client right away so getHandler and getCookieStore have one after
        // construction.
        initClient();
    }

    @Override
    public void setProxy(final HttpHost proxy) {
        // Without a client (after reset) the proxy is dropped, not remembered for the next client.
        if (httpClient != null) httpClient.setProxy(proxy);
    }

    @Override
    public HttpClientWrapper getHandler() {
        return httpClient;
    }

    @Override
    public HttpExchange openConnection(String url, boolean post) throws IOException {
        // Rebuilds the client if reset or a failed request removed it; with a client present it
        // just recaptures the cookie store.
        initClient();
        return new Request(url, post);
    }

    public void disconnect() {
        if (httpClient != null) {
            httpClient.disconnect();
        }
    }

    @Override
    public void setTimeout(final int value) {
        // Ensures a client exists first; connect and read timeouts both get the same value, in
        // milliseconds, and apply to later requests on this client.
        initClient();
        if (httpClient != null) {
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, value);
            HttpConnectionParams.setSoTimeout(httpParams, value);
        }
    }

    @Override
    public int getState() {
        // Always reports STATE_DONE; no state is tracked here.
        return STATE_DONE;
    }

    public void setUserAgent(String userAgent) {
        // Takes effect only for the next client that initClient creates, for example after reset.
        this.userAgentValue = userAgent;
    }

    /**
     * Two cases: with a client, it records that client's current store in cookieStore; without
     * one, it creates a client and installs the recorded store, which is null after clearCookies
     * or reset. A store captured before a rebuild therefore carries over to the new client.
     */
    private void initClient() {
        synchronized (LOCK) {
            if (httpClient != null) {
                cookieStore = httpClient.getClient().getCookieStore();
            } else {
                httpClient = HttpClientWrapper.create(userAgentValue, CONNECTION_LIMIT);
                httpClient.getClient().setCookieStore(cookieStore);
            }
        }
    }

    public void reset() {
        if (httpClient != null) {
            // Nulling the client makes the next openConnection or setTimeout build a fresh one;
            // clearCookies then empties and forgets the saved store so that client starts without
            // it.
            httpClient.destroy();
            httpClient = null;
        }
        clearCookies();
    }

    public void clearCookies() {
        if (cookieStore != null) {
            // The saved store is the same object the live client holds, so clearing it also
            // empties the client's cookies until a new store is set.
            cookieStore.clear();
            cookieStore = null;
        }
    }

    @SuppressWarnings("unchecked")
    public void setCookies(List cookies) {
        // Does nothing until initClient has captured a store, or after clearCookies nulled it;
        // otherwise it replaces every cookie in the captured store. Each element must be a Cookie,
        // or the loop throws ClassCastException.
        if (cookieStore != null) {
            cookieStore.clear();
            for (Cookie cookie : (List<Cookie>) cookies) {
                cookieStore.addCookie(cookie);
            }
        }
    }

    public CookieStore getCookieStore() {
        // Reads the live client's store, not the saved field, so it needs a client to exist, that
        // is, not between reset and the next openConnection.
        return httpClient.getClient().getCookieStore();
    }

    // Returns the store unchanged; the url is not used.
    private CookieStore filterCookies(CookieStore cookieStore, final String url) {
        cookieStore.getCookies().size();
        return cookieStore;
    }

    /**
     * Joins name=value pairs with "; " in store order, skipping any cookie named cityId in any
     * case; cookies a=1 and b=2 give "a=1; b=2". The logged count includes skipped cookies.
     */
    private String buildCookieHeader(final CookieStore cookieStore) {
        List<Cookie> cookies = cookieStore.getCookies();
        final int size = cookies.size();
        StringBuilder cookieBuilder = new StringBuilder();

        for (int i = 0; i < size; i++) {
            Cookie cookie = cookies.get(i);
            if ("cityId".equalsIgnoreCase(cookie.getName())) continue;
            cookieBuilder.append(cookie.getName()).append("=").append(cookie.getValue());
            if (i < size - 1) cookieBuilder.append("; ");
        }
        LogTrace.debug(this, "cookie count=" + size);
        return cookieBuilder.toString();
    }

    /**
     * True when a cookie whose name starts with WC_AUTHENTICATION_ or WC_USERACTIVITY_ and does
     * not contain -1002 has the value DEL after trimming, in any case. Example:
     * WC_AUTHENTICATION_7 = " del " returns true; WC_AUTHENTICATION_-1002 = DEL is ignored.
     */
    private boolean hasDeletedAuthCookie(final CookieStore cookieStore) {
        List<Cookie> cookies = cookieStore.getCookies();
        final int size = cookies.size();
        for (int i = 0; i < size; i++) {
            Cookie cookie = cookies.get(i);
            final String cookieName = cookie.getName();
            if (cookieName.startsWith("WC_AUTHENTICATION_") || cookieName.startsWith("WC_USERACTIVITY_")) {
                if (!cookieName.contains("-1002")) {
                    if (cookie.getValue().trim().equalsIgnoreCase("DEL")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * One request/response pair, built unsent; setters stage the body and headers, and the first
     * accessor that calls execute sends it.
     */
    class Request implements HttpExchange {

        private HttpUriRequest request;
        private HttpResponse response;
        private boolean closed;
        /**
         * Staged form or text body; execute prefers it over the byte buffer below.
         */
        private StringEntity entity;
        /**
         * Buffer behind getOutputStream; its bytes are read only when execute runs, so writes must
         * finish before the first accessor call.
         */
        private ByteArrayOutputStream body;

        /**
         * Shared cap for the three retry counters below; each failure kind is counted separately.
         */
        private int maxRetries = 3;
        private int brokenPipeRetries = 0;
        private int noResponseRetries = 0;
        private int sslRetries = 0;

        private Request(String url, boolean post) throws IOException {
            try {
                if (post) {
                    request = new HttpPost(url);
                } else {
                    request = new HttpGet(url);
                }
            } catch (Exception e) {
                // HttpGet and HttpPost throw IllegalArgumentException for a malformed URL; it
                // surfaces as IOException before the open-connection count is raised.
                throw new IOException("URISyntaxException in HttpUriRequest" + ", post=" + post + ", url=" + url);
            }

            synchronized (LOCK) {
                // Counted at construction, before anything is sent; close is the only place that
                // lowers it.
                openConnections++;
            }
        }

        @Override
        public URI getUri() {
            return request.getURI();
        }

        @SuppressWarnings("deprecation")
        private HttpResponse execute() throws IOException {
            // The cached response is returned so that the many accessors calling execute send the
            // request only once.
            if (response != null) return response;

            LogTrace.debug(this, "=======gzip=====>modifyRequestToAcceptGzipResponse");
            HttpClientWrapper.acceptGzip(request);
            // Local reference; resetClient below works on the outer field instead.
            HttpClientWrapper httpClient = HttpWorker.this.httpClient;

            final String stringUrl = request.getURI().toString();
            // The default "http" port is chosen per request: 9080 when the URL contains ":9080",
            // otherwise 80. It is kept here, not in the scheme registry that every request on this
            // client shares; the proxy branch below takes its target port from it.
            int httpPort;
            if (stringUrl.contains(":9080")) {
                httpPort = 9080;
            } else {
                httpPort = 80;
            }

            try {
                LogTrace.info(this, "via proxy : " + httpClient.usesProxy());

                if (entity != null) {
                    ((HttpPost) request).setEntity(entity);
                    LogTrace.debug(this, "request entity length : " + ((HttpPost) request).getEntity().getContentLength());
                } else if (body != null) {
                    // Reached only when no form or text entity is staged; with neither, the
                    // request goes out with no body. Both branches cast the request to HttpPost.
                    ByteArrayEntity e = new ByteArrayEntity(body.toByteArray());
                    ((HttpPost) request).setEntity(e);
                    LogTrace.debug(this, "request entity length : " + ((HttpPost) request).getEntity().getContentLength());
                }

                HttpHost targetHost = null;
                // Through a proxy the target host is built from the default port ("http": the one
                // chosen above), not from the port in the URI.
                if (httpClient.usesProxy()) {
                    URI uri = request.getURI();
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    Scheme httpScheme = httpClient.getConnectionManager().getSchemeRegistry().getScheme(scheme);
                    targetHost = new HttpHost(host, "http".equals(scheme) ? httpPort : httpScheme.getDefaultPort(), scheme);
                }

                CookieStore cookieStore = httpClient.getClient().getCookieStore();
                final String url = request.getURI().toString();
                cookieStore = filterCookies(cookieStore, url);

                if (!url.endsWith(".jpg") && !url.endsWith(".png")) {
                    buildCookieHeader(cookieStore);
                }
                httpClient.getClient().setCookieStore(cookieStore);

                if (targetHost == null) {
                    // Without a proxy the client takes host and port from the URI itself.
                    response = httpClient.execute(request);
                } else {
                    response = httpClient.execute(targetHost, request);
                }
                cookieStore = httpClient.getClient().getCookieStore();
                buildCookieHeader(cookieStore);

                // A deleted auth cookie wipes the whole store and tags the response with a made-up
                // passport.login.flag=false header. getStatusCode turns that into 5015 when the
                // status is 200.
                if (hasDeletedAuthCookie(cookieStore)) {
                    cookieStore.clear();
                    buildCookieHeader(cookieStore);
                    LogTrace.debug(this, "passport.login.flag is setted false");
                    response.setHeader(PASSPORT_FLAG_HEADER, "false");
                }

                // A success zeroes all three counters; the retry branches below recurse into
                // execute and share them.
                brokenPipeRetries = 0;
                noResponseRetries = 0;
                sslRetries = 0;
            } catch (NoHttpResponseException e) {
                // With maxRetries 3 the counter passes at 0, 1 and 2, so the request is sent up to
                // four times in all.
                LogTrace.debug("dev.trace", "dev.trace NoHttpResponseException=");
                // Once retries are used up the error is logged and thrown.
                if (noResponseRetries++ < maxRetries) {
                    return execute();
                }
                LogTrace.debug(this, e.getMessage());
                throw e;
            } catch (SocketException e) {
                LogTrace.debug(this, e.getMessage());
                // Only a message containing Broken pipe is retried, up to three times; any other
                // SocketException, or a fourth broken pipe, is thrown as an IOException saying
                // Broken pipe.
                if (!String.valueOf(e.getMessage()).contains("Broken pipe") || brokenPipeRetries++ >= maxRetries) {
                    throw new IOException("Broken pipe");
                }
                LogTrace.warn(this, new SocketException("--> Broken pipe retry times: " + brokenPipeRetries));
                return execute();
            } catch (SSLException e) {
                // SSLException is an IOException, so its clause must sit before the general
                // IOException one; it gets the same three retries.
                if (sslRetries++ < maxRetries) {
                    return execute();
                }
                LogTrace.debug(this, e.getMessage());
                throw e;
            } catch (IOException e) {
                // An UnknownHostException reaches getStatusCode as status 99.
                LogTrace.debug(this, e.getMessage());
                throw e;
            } catch (Exception e) {
                // Any non-IO failure destroys and rebuilds the outer client, and the rebuilt
                // client keeps the cookie store last captured by initClient. The failure is thrown
                // as an IOException.
                resetClient();
                LogTrace.debug(this, e.getMessage());
                throw new IOException(e.getMessage(), e);
            }
            return response;
        }

        /**
         * Destroys the outer client so that initClient, finding it null, takes its create branch.
         */
        private void resetClient() {
            if (httpClient != null) {
                httpClient.destroy();
                httpClient = null;
            }
            HttpWorker.this.initClient();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void close() throws IOException {
            // Holds the static LOCK so the counter update cannot interleave with other requests'
            // constructors or closes.
            synchronized (LOCK) {
                try {
                    if (response != null) {
                        if (response.getEntity() != null) {
                            // Consuming the entity reads out the remaining content, which lets
                            // HttpClient reuse the connection.
                            response.getEntity().consumeContent();
                        }
                    }
                } catch (Exception e) {
                    // A failure while consuming is rethrown with the current open-connection
                    // count; finally still marks the request closed.
                    throw new IOException("Connection closed.  # of open connections=" + openConnections);
                } finally {
                    if (!closed) {
                        // The closed flag keeps a second close from lowering the counter again.
                        closed = true;
                        openConnections--;
                    }
                }
            }
        }

        @Override
        public String getContentType() throws IOException {
            // Sends the request if needed; a missing Content-Type header yields an empty string.
            Header contentType = execute().getEntity().getContentType();
            return (contentType != null) ? contentType.getValue() : "";
        }

        @Override
        public String getHeaderValue(final int index) throws IOException {
            // Indexes the response headers in arrival order; an index outside 0 to length-1 yields
            // an empty string, as in getHeaderName.
            Header[] headers = execute().getAllHeaders();
            Header header = null;
            if (index < headers.length && index >= 0) header = headers[index];
            return (header != null) ? header.getValue() : "";
        }

        @Override
        public String getHeader(final String name) throws IOException {
            // Only the first header with that name is used; absent gives an empty string.
            Header header = execute().getFirstHeader(name);
            return (header != null) ? header.getValue() : "";
        }

        @Override
        public String getHeaderName(final int index) throws IOException {
            Header[] headers = execute().getAllHeaders();
            Header header = null;
            if (index < headers.length && index >= 0) header = headers[index];
            return (header != null) ? header.getName() : "";
        }

        @Override
        public long getContentLength() throws IOException {
            // Returns what the entity reports, which HttpClient gives as a negative number when
            // the length is unknown.
            return execute().getEntity().getContentLength();
        }

        @Override
        public String getMethod() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getStatusCode() throws IOException {
            // Stays -1 when there is no response or no status line.
            int respStatusCode = -1;
            try {
                response = execute();
                if (response != null && response.getStatusLine() != null) {
                    respStatusCode = execute().getStatusLine().getStatusCode();
                    // Only execute sets this header, after clearing a deleted auth cookie; status
                    // codes other than 200 are returned unchanged.
                    final Header[] passportFlags = response.getHeaders(PASSPORT_FLAG_HEADER);
                    // a 200 response carrying the passport flag is reported as 5015
                    if (HttpStatus.SC_OK == respStatusCode) {
                        if (0 != passportFlags.length) {
                            Header h = passportFlags[0];
                            LogTrace.debug(this, h.getName() + "=" + h.getValue());
                            respStatusCode = STATUS_LOGGED_OUT;
                        }
                    }
                }
            } catch (UnknownHostException e) {
                // Only UnknownHostException is mapped to a status here; any other IOException from
                // execute still reaches the caller.
                respStatusCode = STATUS_UNKNOWN_HOST;
            }
            return respStatusCode;
        }

        @Override
        public String readBody() throws IOException {
            // Goes through getInputStream, so the body is gunzipped before being turned into a
            // string.
            InputStream inputStream = getInputStream();
            return FunctionUtils.readStreamToString(inputStream);
        }

        @Override
        public boolean isConnected() {
            // Reports true only for https URIs; no socket is inspected.
            return "https".equals(request.getURI().getScheme());
        }

        /**
         * Does nothing; the connection is released by close.
         */
        @Override
        public void disconnect() {
        }

        @Override
        public HttpEntity getEntity() throws IOException {
            return (execute() != null) ? execute().getEntity() : null;
        }

        @Override
        public DataInputStream getInputStream() throws IOException {
            // Always wraps the content in GZIPInputStream, so a body that is not gzip-encoded
            // fails here with an IOException from the gzip header check.
            InputStream stream = new GZIPInputStream(execute().getEntity().getContent());
            return new DataInputStream(stream);
        }

        @Override
        public DataOutputStream getOutputStream() throws IOException {
            // Only POST requests can carry a body; a GET throws before any buffer is made.
            if (!(request instanceof HttpPost)) {
                String url = String.valueOf(request.getURI());
                throw new IOException("Can't open output stream on a GET to " + url);
            }
            // Each call starts a new buffer, discarding bytes written through an earlier stream; a
            // form or text entity staged elsewhere still wins in execute.
            body = new ByteArrayOutputStream();
            return new DataOutputStream(body);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void writeParams(List params) throws IOException {
            if (!(request instanceof HttpPost)) {
                String url = String.valueOf(request.getURI());
                throw new IOException("Can't open output stream on a GET to " + url);
            }
            // Replaces any previously staged entity; elements must be NameValuePair instances.
            entity = new UrlEncodedFormEntity(params);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void writeParams(List params, String charset) throws IOException {
            if (!(request instanceof HttpPost)) {
                String url = String.valueOf(request.getURI());
                throw new IOException("Can't open output stream on a GET to " + url);
            }
            // Same as the overload above, with an explicit charset for the URL encoding.
            entity = new UrlEncodedFormEntity(params, charset);
        }

        @Override
        public void setBody(String text) throws IOException {
            // Stages a UTF-8 text entity; unlike the stream and form setters it does not check for
            // POST.
            entity = new StringEntity(text, "utf-8");
        }

        @Override
        public void setHeader(String name, String value) throws IOException {
            // Content-Length and Transfer-Encoding are dropped because HttpClient sets them from
            // the entity and refuses a request that already carries them.
            if (!"Content-Length".equals(name) && !"Transfer-Encoding".equals(name)) {
                request.setHeader(name, value);
            }
        }

        /**
         * Returns "code:message"; 404 gives "404:The URI requested is invalid...", 304 gives
         * "304:null", and an unlisted code gives the code and a colon only.
         */
        private String statusMessage(int statusCode) {
            String message;
            switch (statusCode) {
                case HttpStatus.SC_MOVED_TEMPORARILY:
                    message = "由于您长时间未操作，请重新登录";
                    break;
                case STATUS_UNKNOWN_HOST:
                    message = "Check your physical connection. Also it may come out when use android emulator send many many requests, just restart the emulator may solve the problem.";
                    break;
                case HttpStatus.SC_NOT_MODIFIED:
                    message = null;
                    break;
                case HttpStatus.SC_BAD_REQUEST:
                    message = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
                    break;
                case HttpStatus.SC_UNAUTHORIZED:
                    message = "Authentication credentials were missing or incorrect.";
                    break;
                case HttpStatus.SC_FORBIDDEN:
                    message = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
                    break;
                case HttpStatus.SC_NOT_FOUND:
                    message = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
                    break;
                case HttpStatus.SC_NOT_ACCEPTABLE:
                    message = "Http request is unacceptable.";
                    break;
                case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                    message = "Http server internal error.";
                    break;
                case HttpStatus.SC_BAD_GATEWAY:
                    message = "Http bad gateway error.";
                    break;
                case HttpStatus.SC_SERVICE_UNAVAILABLE:
                    message = "Service Unavailable: The ebuy servers are up, but overloaded with requests. Try again later.";
                    break;
                default:
                    message = "";
                    break;
            }
            return statusCode + ":" + message;
        }

        @Override
        public void checkStatus(int status) throws IOException {
            android.util.Log.i("", "statusCode = " + status);
            String text = statusMessage(status);
            // Only 200 and STATUS_LOGGED_OUT return normally; every other status, listed or not,
            // throws an IOException carrying the statusMessage text.
            switch (status) {
                case STATUS_UNKNOWN_HOST:
                    throw new IOException(text);
                case STATUS_LOGGED_OUT:
                case HttpStatus.SC_OK:
                    break;
                case HttpStatus.SC_UNAUTHORIZED:
                    throw new IOException(text);
                case HttpStatus.SC_FORBIDDEN:
                    throw new IOException(text);
                case HttpStatus.SC_NOT_MODIFIED:
                case HttpStatus.SC_BAD_REQUEST:
                case HttpStatus.SC_NOT_FOUND:
                case HttpStatus.SC_NOT_ACCEPTABLE:
                    throw new IOException(text);
                case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                    throw new IOException(text);
                case HttpStatus.SC_BAD_GATEWAY:
                    throw new IOException(text);
                case HttpStatus.SC_SERVICE_UNAVAILABLE:
                    throw new IOException(text);
                default:
                    throw new IOException(text);
            }
        }
    }
}
