/*
 * Load-more listener for the fragment's list that asks the fragment for the next page of dynamics
 * when either load-more hook fires.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class FantuanUserHomepageFragment$10 extends MGRecyclerView.LoadMoreListener {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$10(final FantuanUserHomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // No request is made once the host activity is finishing or hasMore is false.
        if (!this.fragment.mActivity.isFinishing() && this.fragment.hasMore) {
            this.fragment.getMoreDynamicList();
        }
    }

    @Override
    public void onLoadMoreAntepenultimate() {
        // This uses the same guard as onLoadMore, so both hooks follow one condition for fetching.
        if (!this.fragment.mActivity.isFinishing() && this.fragment.hasMore) {
            this.fragment.getMoreDynamicList();
        }
    }
}
