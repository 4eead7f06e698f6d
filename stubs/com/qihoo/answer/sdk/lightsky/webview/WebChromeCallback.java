// Stand-in for the quiz web SDK's WebChromeCallback (com.qihoo.answer.sdk.lightsky.webview, not
// served): a page's load progress and title.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebView;

public interface WebChromeCallback {
    void onProgressChanged(WebView webView, int progress);

    default void onTitleChanged(WebView webView, String title) {
    }
}
