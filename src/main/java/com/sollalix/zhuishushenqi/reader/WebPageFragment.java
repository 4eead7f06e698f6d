/*
 * Shows one web page in a WebView with back, forward and reload buttons, and subclasses choose the
 * address through getPageUrl. onViewCreated looks up the views, turns on JavaScript, DOM storage
 * and app cache, and installs the page client and key listener before it loads the URL. The static
 * helpers let those listener classes show or hide the loading view and enable the navigation
 * buttons. The helpers read fields that are first set in onViewCreated, so they are only usable
 * after it has run.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.R;

public abstract class WebPageFragment extends Fragment implements View.OnClickListener {

	WebView webView;
	View loadingView;
	View backButton;
	View forwardButton;

	// Used by the web view client to refresh the back/forward buttons.
	static void updateNavigationButtons(WebPageFragment fragment) {
		fragment.backButton.setEnabled(fragment.webView != null && fragment.webView.canGoBack());
		fragment.forwardButton.setEnabled(fragment.webView != null && fragment.webView.canGoForward());
	}

	static void showLoading(WebPageFragment fragment) {
		fragment.loadingView.setVisibility(View.VISIBLE);
	}

	static void hideLoading(WebPageFragment fragment) {
		fragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.webview, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		loadingView = v.findViewById(R.id.pb_loading);
		webView = (WebView) v.findViewById(R.id.wv_web_page);

		backButton = v.findViewById(R.id.btn_back);
		forwardButton = v.findViewById(R.id.btn_forward);
		View reloadButton = v.findViewById(R.id.btn_reload);

		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);

		webView.setVerticalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);

		// The client and key listener are installed before loadUrl, so the first page load already
		// reaches them.
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setOnKeyListener(new PageKeyListener(this));
		// getPageUrl is asked once each time the view is created, so a recreated view loads the
		// page again.
		webView.loadUrl(getPageUrl());
	}

	protected abstract String getPageUrl();

	@Override
	public void onClick(View v) {
		// Ids other than the three buttons are ignored.
		int id = v.getId();
		if (id == R.id.btn_back) {
			webView.goBack();
		} else if (id == R.id.btn_forward) {
			webView.goForward();
		} else if (id == R.id.btn_reload) {
			webView.reload();
		}
	}

}
