/*
 * Turns a WebView download request into an ACTION_VIEW intent for its URL. The user agent, content
 * disposition, MIME type and length are not used.
 */
package com.gallabex.client.module.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the page to the system, which opens it with its own viewer.
 */
public class BaseDownloadListener implements DownloadListener {

	private final BaseWebView webView;

	public BaseDownloadListener(BaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the web view's context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		webView.context.startActivity(intent);
	}
}
