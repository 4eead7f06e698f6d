// Stand-in for the quiz web SDK's WebViewClientCallback (com.qihoo.answer.sdk.lightsky.webview, not
// served): a page's web links and load errors.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebView;

public interface WebViewClientCallback {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
