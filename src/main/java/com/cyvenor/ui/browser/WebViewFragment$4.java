/*
 * Retry click on the no-network view: network type 2 sends a "nonetwork" report, and any other
 * type reloads the fragment's loadUrl.
 */
package com.cyvenor.ui.browser;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.mpdt.util.UeecReporterUtil;

class WebViewFragment$4 implements View.OnClickListener {
    final WebViewFragment fragment;

    WebViewFragment$4(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            UeecReporterUtil.report("WebViewFragment nonetwork", "310901", UeecReporterUtil.getSystemLob());
        } else {
            this.fragment.mWebView.loadUrl(this.fragment.loadUrl);
        }
    }
}
