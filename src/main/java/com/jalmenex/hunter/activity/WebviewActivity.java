/*
 * Web page screen that opens without a login check. It starts with an empty title and replaces it
 * with the page's title once the page reports one. JavaScript is enabled for the loaded page.
 */
package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

/**
 * Shows the web page whose address comes in the "urlStr" extra (a push message link). Links open
 * in the same view, and the page title becomes the screen title.
 */
public class WebviewActivity extends BaseActivity {

	public WebviewActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setNaviStatus(true, "", false, -1);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient set, clicked links load in this view instead of being handed
		// to a browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setNaviTitle(title);
			}
		});
		String url = getIntent().getStringExtra("urlStr");
		// Without the extra, the view stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
