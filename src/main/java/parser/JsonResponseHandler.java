/*
 * Turns an HTTP response entity into a JSONObject and hands it to the subclass's handleJson,
 * sending every failure to onError. The body is read through gzip when the content encoding says
 * gzip, otherwise as UTF-8 text, and the content is consumed afterwards whatever the outcome.
 * execute only fires onStart and then onMessages with the given strings.
 */
package parser;

import android.text.TextUtils;

import client.ResponseSink;

import app.apk.FunctionUtils;
import app.log.LogTrace;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class JsonResponseHandler implements ResponseSink {

    public void onStart() {
    }

    public void onMessages(String... msgs) {
    }

    public void execute(String... args) {
        onStart();
        onMessages(args);
    }

    @Override
    public final void reportError(int errorCode, String message, Object... params) {
        onError(errorCode, message, params);
    }

    @Override
    public final void handleEntity(HttpEntity entity, Object... params) {
        // Stays false for a null entity, an empty body, or any exception, including one thrown by
        // handleJson; each of these ends in exactly one onError(-1) call.
        boolean isHandled = false;
        if (entity != null) {
            try {
                String jsonData;
                Header encoding = entity.getContentEncoding();
                if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                    jsonData = FunctionUtils.readStreamToString(new GZIPInputStream(entity.getContent()));
                } else {
                    jsonData = EntityUtils.toString(entity, "UTF-8");
                }
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject json = new JSONObject(jsonData);
                    LogTrace.debug(this, json.toString());
                    handleJson(json, params);
                    isHandled = true;
                }
            } catch (Exception e) {
                LogTrace.error(this, e);
            } finally {
                try {
                    // Releases the entity's stream whether parsing succeeded or not; a failure
                    // here is only logged and leaves isHandled unchanged.
                    entity.consumeContent();
                } catch (IOException ex) {
                    LogTrace.error(this, ex);
                }
            }
        }
        if (!isHandled) {
            onError(-1, "解析异常", params);
        }
    }

    protected abstract void handleJson(JSONObject result, Object... params);

    protected abstract void onError(int errorCode, String message, Object... params);

}
