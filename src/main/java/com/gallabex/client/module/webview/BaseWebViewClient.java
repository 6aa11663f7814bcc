/*
 * Web view client used by BaseWebView. Its only override returns false for every URL, whatever its
 * scheme or host.
 */
package com.gallabex.client.module.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {


	/**
	 * 所有链接都交给当前 WebView 自行加载
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return false;
	}


}
