package com.rallerel.imgo.h5.browser;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerel.imgo.h5.cache.WebResProvider;

/**
 * The client of a {@link RootWebView}: answers the resources of the pages that the offline web
 * packages serve from their cache when it has them, and puts the page side of the JS bridge into each page that finishes loading.
 */
public class RootWebViewClient extends WebViewClient {

    private final WebView mWebView;
    private WebResProvider mWebResProvider;
    private String mPageUrl;

    public RootWebViewClient(WebView webView) {
        mWebView = webView;
    }

    public void setWebResProvider(WebResProvider provider) {
        mWebResProvider = provider;
    }

    /** The page being loaded; only pages that the offline web packages serve use the cache. */
    public void setPageURL(String pageUrl) {
        mPageUrl = pageUrl;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mWebResProvider != null && mWebResProvider.canWebAccForPageURL(mPageUrl)
                && request != null && request.getUrl() != null) {
            WebResourceResponse response = mWebResProvider.getWebRes(request.getUrl().toString(), request.getRequestHeaders());
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebView target = view != null ? view : mWebView;
        if (target instanceof RootWebView) {
            ((RootWebView) target).injectBridge();
        }
    }
}
