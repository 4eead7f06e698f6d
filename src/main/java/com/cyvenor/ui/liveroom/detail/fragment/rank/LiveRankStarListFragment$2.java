/*
 * Pages the rank list: both load-more signals from the recycler view call requestStarRank, which
 * uses the fragment's current mPage and sends nothing once hasMore is false.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class LiveRankStarListFragment$2 extends MGRecyclerView.LoadMoreListener {
    final LiveRankStarListFragment fragment;

    LiveRankStarListFragment$2(LiveRankStarListFragment liveRankStarListFragment) {

        this.fragment = liveRankStarListFragment;
    }

    @Override
    public void onLoadMoreAntepenultimate() {
        this.fragment.requestStarRank();
    }

    @Override
    public void onLoadMore() {
        this.fragment.requestStarRank();
    }
}
