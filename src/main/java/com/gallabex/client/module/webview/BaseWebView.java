/*
 * A WebView that configures itself the same way whichever constructor inflates it. It turns on the
 * wide viewport with overview mode and JavaScript. It also enables DOM storage, database storage,
 * a size-capped app cache, file access and built-in zoom. It then installs the base chrome client,
 * the base view client, and a BaseDownloadListener given this view. Both code and XML layouts
 * therefore get identical behaviour.
 */
package com.gallabex.client.module.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {


	private BaseWebChromeClient chromeClient;
	private BaseWebViewClient webViewClient;
	Context context;

	public BaseWebView(Context context) {
		super(context);
		this.context = context;

		// 初始化设置
		initSettings();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSettings();
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initSettings() {
		chromeClient = new BaseWebChromeClient();
		webViewClient = new BaseWebViewClient();
		WebSettings ws = getSettings();
		ws.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		// Combined with the wide viewport, pages open zoomed out so their width fits the view.
		ws.setLoadWithOverviewMode(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		ws.setJavaScriptEnabled(true);

		// 不保存密码
		ws.setSavePassword(false);
		ws.setSaveFormData(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);

		// setInitialScale takes a percentage, so 10 asks for a starting scale of 10%.
		this.setInitialScale(10);
		// 设置缓存模式
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setAppCacheEnabled(true);
		// 1024 * 1024 * 5 caps the application cache at 5 MB.
		ws.setAppCacheMaxSize(1024 * 1024 * 5);

		// 设置可以访问文件
		ws.setAllowFileAccess(true);

		// 提高渲染的优先级
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		this.requestFocus(View.FOCUS_DOWN);
		this.setScrollContainer(true);

		// 初始化
		this.setWebViewClient(webViewClient);
		this.setWebChromeClient(chromeClient);
		// Downloads started by a page are handed to a BaseDownloadListener constructed with this
		// view.
		this.setDownloadListener(new BaseDownloadListener(this));

	}
}
