/*
 * Base request handler that reports a utf-8 charset and returns null for its JSON body; subclasses
 * supply everything else.
 */
package app.net;

import client.ResponseSink;
import client.ResponseHandler;

import org.json.JSONObject;

/**
 * JSON型リクエスト
 *
 */
public abstract class BaseJsonRequest extends ResponseHandler {

	public BaseJsonRequest(ResponseSink parent) {
		super(parent);
	}

	@Override
	public String getCharset() {
		return "utf-8";
	}

	@Override
	public JSONObject getJsonBody() {
		return null;
	}

}
