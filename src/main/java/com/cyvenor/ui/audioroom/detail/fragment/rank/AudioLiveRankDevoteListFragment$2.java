/*
 * Load-more listener for the rank list. Both of its callbacks ask the fragment for the next rank
 * page, and requestDevoteRank's own guards drop the call while a page is loading or when no page
 * is left.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class AudioLiveRankDevoteListFragment$2 extends MGRecyclerView.LoadMoreListener {
    final AudioLiveRankDevoteListFragment fragment;

    AudioLiveRankDevoteListFragment$2(AudioLiveRankDevoteListFragment audioLiveRankDevoteListFragment) {
        this.fragment = audioLiveRankDevoteListFragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.requestDevoteRank();
    }

    @Override
    public void onLoadMoreAntepenultimate() {
        this.fragment.requestDevoteRank();
    }
}
