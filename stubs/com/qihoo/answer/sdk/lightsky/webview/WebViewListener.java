// Stand-in for the quiz web SDK's WebViewListener (com.qihoo.answer.sdk.lightsky.webview, not served):
// what the web page hears of its web view: the links and errors, and each page's end.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebView;

public interface WebViewListener extends WebViewClientCallback {
    void onPageFinished(WebView webView, String url);
}
