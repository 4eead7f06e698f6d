/*
 * Passes the recycler view's load-more event to the activity, which then requests the next page of
 * the feed list.
 */
package com.cyvenor.ui.channel.immersive;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * 监听加载更多
 */
class FeedLoadMoreListener extends MGRecyclerView.LoadMoreListener {

    final ImmersivePlayActivity activity;

    FeedLoadMoreListener(ImmersivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.requestFeedList();
    }
}
