/*
 * Adds nothing to WebChromeClient; it is the chrome-client type that BaseWebView creates and
 * installs on itself.
 */
package com.gallabex.client.module.webview;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient{
}
