package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading view until the page has loaded. */
class H5ChromeClient extends WebChromeClient {
    private final H5ActionbarWebViewActivity activity;

    H5ChromeClient(H5ActionbarWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
