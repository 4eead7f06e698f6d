/*
 * Click handler for the no-network view. It reloads the first page only once the network type is
 * no longer 2, the value that made onInitializeUI show this view.
 */
package com.cyvenor.ui.fantuan.square.activity;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;

class FantuanBestFeedsActivity$3 implements View.OnClickListener {
    final FantuanBestFeedsActivity activity;

    FantuanBestFeedsActivity$3(FantuanBestFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkObserver.getCurrentNetworkType() != 2) {
            this.activity.requestFeeds(true);
        }

    }
}
