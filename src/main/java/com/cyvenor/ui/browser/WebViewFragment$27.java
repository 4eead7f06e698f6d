/*
 * Forwards web page load success and failure to the FrameDetectReporter singleton. This happens
 * only while the fragment's web view exists and has APM turned on; otherwise both events are
 * dropped.
 */
package com.cyvenor.ui.browser;

import com.rallerel.imgo.h5.callback.H5ApmCallback;
import com.cyvenor.apm.FrameDetectReporter;

class WebViewFragment$27 implements H5ApmCallback {
    final WebViewFragment fragment;

    WebViewFragment$27(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebLoadSuccess(long webDoneTime) {
        if (this.fragment.mWebView != null && this.fragment.mWebView.isApmOn()) {
            FrameDetectReporter.getInstance().onWebLoadSuccess(webDoneTime);
        }
    }

    @Override
    public void onWebLoadFail(Object msg) {
        if (this.fragment.mWebView != null && this.fragment.mWebView.isApmOn()) {
            FrameDetectReporter.getInstance().onWebLoadFail(null);
        }
    }
}
