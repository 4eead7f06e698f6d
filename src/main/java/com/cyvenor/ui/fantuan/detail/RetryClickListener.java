/*
 * Retry button: unless the network type is 2, sends messages 5 and then 1 and reloads the report
 * options.
 */
package com.cyvenor.ui.fantuan.detail;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;

class RetryClickListener implements View.OnClickListener {
    final FantuanDetailFragment fragment;

    RetryClickListener(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            return;
        }

        fragment.sendMessage(5);
        fragment.sendMessage(1);
        fragment.getReportOptions();
    }
}
