/*
 * Forwards the page's two screenshot requests to the fragment: start watching for screenshots, or
 * take one now.
 */
package com.cyvenor.ui.browser;

import com.rallerel.imgo.h5.callback.H5ScreenShotCallback;

class WebViewFragment$3 implements H5ScreenShotCallback {
    final WebViewFragment fragment;

    WebViewFragment$3(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void addMonitor() {
        this.fragment.startScreenshotWatch();
    }

    @Override
    public void onManualScreenShot() {
        this.fragment.takeScreenshot();
    }
}
