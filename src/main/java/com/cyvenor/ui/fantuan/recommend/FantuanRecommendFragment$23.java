/*
 * Handles a click: unless the current network type equals 2, it reloads the feed, fetches the
 * report options and clears isLoadingMore; when the type is 2 the click does nothing.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;

class FantuanRecommendFragment$23 implements View.OnClickListener {
    final /* synthetic */ FantuanRecommendFragment this$0;

    FantuanRecommendFragment$23(FantuanRecommendFragment fantuanRecommendFragment) {
        this.this$0 = fantuanRecommendFragment;
    }

    @Override
    public void onClick(View view) {
        if (2 != NetWorkObserver.getCurrentNetworkType()) {
            this.this$0.reloadFeed();
            this.this$0.getReportOptions();
            this.this$0.isLoadingMore = false;
        }
    }
}
