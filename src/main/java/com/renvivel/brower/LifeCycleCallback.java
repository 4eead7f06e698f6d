package com.renvivel.brower;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What an ad web view's host hears of its page: its start, end, errors, title and progress,
 * and a chance to take a url (its own scheme) before the page loads it.
 */
public class LifeCycleCallback {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** True when the host took the url, so the page does not load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    void onTitle(String title) {
    }

    /** True when the host opened the url (a scheme of its own) instead of the web view. */
    boolean loadCustomScheme(String url) {
        return false;
    }
}
