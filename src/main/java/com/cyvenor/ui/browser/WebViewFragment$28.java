/*
 * Report callback that shows the VIP purchase prompt when products fail to show on the cashier
 * page, and records when H5 loading starts.
 */
package com.cyvenor.ui.browser;

import com.rallerel.imgo.h5.callback.H5ReportCallback;
import com.rallerel.imgo.util.StringUtils;

class WebViewFragment$28 implements H5ReportCallback {
    final WebViewFragment fragment;

    WebViewFragment$28(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void payProductShowFail(String failDurationStr, String url) {
        // A null or empty URL, or any URL without the fixed cashier address and its query flags,
        // is ignored.
        if (!StringUtils.isEmpty(url) && url.contains("https://club.video.example/act/app_cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1")) {
            this.fragment.showVipBuy(failDurationStr, url);
        }
    }

    @Override
    public void reportH5LoadTime() {
        // One timestamp goes to both setStartTime and reportLoadTime, so the stored and reported
        // start times match.
        long startTime = System.currentTimeMillis();
        this.fragment.setStartTime(startTime);
        this.fragment.reportLoadTime(startTime);
    }
}
