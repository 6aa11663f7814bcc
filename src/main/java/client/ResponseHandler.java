/*
 * Subclasses give getPath and getParams and may override the base URL, charset or JSON body;
 * execute always goes through startPost, and every outcome, success or failure, reaches the sink
 * with the args the request was bound to.
 */
package client;

import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

import app.config.AppConstants;
import app.http.HttpExchange;
import app.log.LogTrace;

/**
 * One request: posts the form params (or the JSON body) to getBaseUrl() + getPath() on the shared worker and
 * hands the answer to the sink. The system property "api.host" (scheme://host:port) replaces the scheme, host
 * and port of every request URL.
 */
public abstract class ResponseHandler extends BaseRequest {

    protected final ResponseSink parent;
    private boolean showProgress;
    private boolean showLoading;
    private boolean cacheable;

    public ResponseHandler(ResponseSink parent) {
        this.parent = parent;
        // Replaces the null that BaseRequest leaves, so the sink gets an empty array until setArgs
        // binds values.
        this.args = new Object[0];
    }

    public String getUrl() {
        return AppConstants.apiUrl;
    }

    public String getBaseUrl() {
        return getUrl();
    }

    public abstract String getPath();

    public abstract List getParams();

    public String getCharset() {
        return "utf-8";
    }

    public JSONObject getJsonBody() {
        return null;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void execute() {
        startPost();
    }

    static String rewriteHost(String url) {
        String host = System.getProperty("api.host");
        if (host == null || host.length() == 0) {
            return url;
        }
        int start = url.indexOf("://");
        // Without "://" the search starts at 0, so the first slash anywhere is taken as the path
        // start.
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        return host.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    @Override
    protected void runRequest(boolean isGet) {
        HttpExchange ex = null;
        try {
            String url = rewriteHost(getBaseUrl() + getPath());
            List params = getParams();
            if (isGet && params != null && !params.isEmpty()) {
                // Query params are added only for a GET that has some, joined with & when the URL
                // already has a query.
                url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(params, getCharset());
            }
            LogTrace.debug(this, url);
            ex = config.openConnection(url, !isGet);
            JSONObject json = getJsonBody();
            // A JSON body wins over form params: a POST then writes no params, though a GET keeps
            // them in the URL.
            if (json != null) {
                ex.setHeader("Content-Type", "application/json; charset=utf-8");
                ex.setBody(json.toString());
            } else if (!isGet && params != null) {
                ex.writeParams(params, getCharset());
            }
            // Failures here or anywhere above end in reportError with NETWORK_ERROR and the
            // exception's message, which may be null.
            ex.checkStatus(ex.getStatusCode());
            // The sink reads the entity before the finally block closes the exchange, so it must
            // consume it within this call.
            parent.handleEntity(ex.getEntity(), args);
        } catch (Exception e) {
            reportError(NETWORK_ERROR, e.getMessage());
        } finally {
            if (ex != null) {
                try {
                    ex.close();
                } catch (Exception e) {
                    // Close failures are only logged, since the sink has already been told the
                    // outcome.
                    LogTrace.error(this, e);
                }
            }
        }
    }

    @Override
    protected void reportError(int errorCode, String message) {
        parent.reportError(errorCode, message, args);
    }

    @Override
    protected void handleEntity(org.apache.http.HttpEntity entity) {
        parent.handleEntity(entity, args);
    }
}
