package com.cyvenor.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerel.imgo.activity.R;

/**
 * A bare web page for the privacy policy, usable before consent: no SDK, account or report code
 * runs here. The page comes from the "url" extra, else the policy address.
 */
public class PureWebActivity extends Activity {
    public static final String EXTRA_URL = "url";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_web);
        findViewById(R.id.ivPureWebBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = findViewById(R.id.pureWebView);
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
        mWebView.loadUrl(TextUtils.isEmpty(url) ? getString(R.string.privacy_policy_url) : url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
