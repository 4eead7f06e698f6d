package com.sollalix.zhuishushenqi.reader;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web page fragment's client: shows its loading view while a page loads and sets its back and
 * forward buttons to what the web view can do.
 */
class PageWebViewClient extends WebViewClient {
	private final WebPageFragment fragment;

	PageWebViewClient(WebPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		WebPageFragment.showLoading(fragment);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		WebPageFragment.hideLoading(fragment);
		WebPageFragment.updateNavigationButtons(fragment);
	}
}
