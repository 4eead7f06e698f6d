package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Web links load in the page; the page's other links are its calls to the app (handleUrl). */
class H5WebViewClient extends WebViewClient {
    private final H5ActionbarWebViewActivity activity;

    H5WebViewClient(H5ActionbarWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        activity.handleUrl(url);
        return true;
    }
}
