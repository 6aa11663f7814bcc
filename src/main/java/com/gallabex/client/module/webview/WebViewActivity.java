/*
 * Shows one web page inside a BaseWebView. The caller passes the address under URL_KEY and an
 * optional header title under TITLE_KEY. initViews looks the view up; initListeners then reads
 * both extras, loads a non-empty URL and sets the title, falling back to the app name.
 * initListeners dereferences webView, so it must run after initViews. The back key walks the page
 * history before leaving the screen.
 */
package com.gallabex.client.module.webview;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class WebViewActivity extends BaseFragmentActivity {

    public final static String URL_KEY = "url";
    public final static String TITLE_KEY = "title";
    public BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initViews() {
        webView = (BaseWebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData() {

    }

    /**
     * Only defers to super; the history handling lives in onKeyDown.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void initListeners() {

        String title = getIntent().getStringExtra(TITLE_KEY);
        String url = getIntent().getStringExtra(URL_KEY);

        if (!TextUtils.isEmpty(url)) {
            // A missing or empty URL leaves the view blank rather than loading anything.
            webView.loadUrl(url);
        }

        if (!TextUtils.isEmpty(title)) {
            setHeaderTitle(title);
        } else {
            setHeaderTitle(R.string.app_name);
        }
    }

    @Override
    public void onMessage(Message msg) {


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the WebView's history while it can go back. At the first page the key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);

    }


}
