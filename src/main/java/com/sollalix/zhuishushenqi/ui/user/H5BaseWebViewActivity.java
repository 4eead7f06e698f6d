package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * One page of the book site (an activity, a ranking, a search hint) under its title.
 */
public class H5BaseWebViewActivity extends BaseActivity {

	public static Intent buildIntent(Context context, String title, String url) {
		return new IntentBuilder().setClass(context, H5BaseWebViewActivity.class).put("extra_title", title)
				.put("extra_url", url).build();
	}

	public static Intent createIntent(Context context, String title, String url) {
		return buildIntent(context, title, url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		setActionBarTitle(getIntent().getStringExtra("extra_title"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("extra_url"));
	}
}
