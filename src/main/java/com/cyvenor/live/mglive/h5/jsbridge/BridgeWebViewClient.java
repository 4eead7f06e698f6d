package com.cyvenor.live.mglive.h5.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of a BridgeWebView: pages load in the view itself; subclasses add their own
 * handling around it.
 */
public class BridgeWebViewClient extends WebViewClient {

	protected final BridgeWebView mWebView;

	public BridgeWebViewClient(BridgeWebView webView) {
		mWebView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
