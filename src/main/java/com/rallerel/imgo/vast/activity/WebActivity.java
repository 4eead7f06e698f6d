package com.rallerel.imgo.vast.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.vast.LayoutIds;
import com.rallerel.imgo.vast.ViewIds;

/**
 * The ad library's own web page, opened on an ad's click-through when the app has no browser
 * screen of its own: extras "url" (the page) and "name" (the title; the page's title when empty).
 */
public class WebActivity extends Activity implements View.OnClickListener {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTitleView;
    private View mLoadingError;
    private View mRefresh;
    private View mProgress;
    private boolean mTitleFixed;
    private boolean mFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web);
        mWebView = (WebView) findViewById(ViewIds.webView);
        mProgressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        mTitleView = (TextView) findViewById(ViewIds.txtCenterTitle);
        mLoadingError = findViewById(ViewIds.rlLoadingError);
        mRefresh = findViewById(ViewIds.ivRefresh);
        mProgress = findViewById(ViewIds.ivProgress);
        findViewById(ViewIds.llBackView).setOnClickListener(this);
        findViewById(ViewIds.ivForward).setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mLoadingError.setOnClickListener(this);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        mTitleFixed = !TextUtils.isEmpty(name);
        mTitleView.setText(mTitleFixed ? name : "");

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PageClient());
        mWebView.setWebChromeClient(new ProgressClient());
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.llBackView) {
            onBackPressed();
        } else if (id == ViewIds.ivForward) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } else if (id == ViewIds.ivRefresh || id == ViewIds.rlLoadingError) {
            mWebView.reload();
        }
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
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private void showLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mRefresh.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mFailed = false;
            showLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showLoading(false);
            mLoadingError.setVisibility(mFailed ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mFailed = true;
            mLoadingError.setVisibility(View.VISIBLE);
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!mTitleFixed && title != null) {
                mTitleView.setText(title);
            }
        }
    }
}
