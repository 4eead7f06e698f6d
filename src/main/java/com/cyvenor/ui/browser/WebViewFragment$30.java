/*
 * Long-press handler that passes the URL of a pressed image to the fragment's message handler.
 */
package com.cyvenor.ui.browser;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

class WebViewFragment$30 implements View.OnLongClickListener {
    final WebViewFragment fragment;

    WebViewFragment$30(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!this.fragment.isDestroyed()) {
            WebView.HitTestResult result = this.fragment.mWebView.getHitTestResult();
            // Types 5 and 8 are WebView.HitTestResult IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE; any
            // other hit is ignored.
            if (result.getType() == 5 || result.getType() == 8) {
                String picUrl = result.getExtra();
                if (!TextUtils.isEmpty(picUrl)) {
                    this.fragment.sendMessage(2, picUrl);
                }
            }
        }
        // Returns false, so the web view's default long-press handling still runs.
        return false;
    }
}
