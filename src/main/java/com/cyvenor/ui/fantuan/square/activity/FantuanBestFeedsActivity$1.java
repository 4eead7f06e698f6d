/*
 * Load-more listener that turns the list's end-of-data callback into a non-refresh request, so the
 * activity appends the next page.
 */
package com.cyvenor.ui.fantuan.square.activity;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class FantuanBestFeedsActivity$1 extends MGRecyclerView.LoadMoreListener {
    final FantuanBestFeedsActivity activity;

    FantuanBestFeedsActivity$1(FantuanBestFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        activity.requestFeeds(false);
    }
}
