/*
 * Load-more callback for a nested MGRecyclerView. Both the plain and the antepenultimate load-more
 * events call attachTopicAdapter on the outer adapter, passing the view's current adapter cast to
 * CommonRecyclerAdapter.
 */
package com.cyvenor.ui.fantuan.recommend;

import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

class FantuanRecommendAdapter$40
extends MGRecyclerView.LoadMoreListener {
    final FantuanRecommendAdapter adapter;
    final MGRecyclerView recyclerView;

    FantuanRecommendAdapter$40(FantuanRecommendAdapter fantuanRecommendAdapter, MGRecyclerView mGRecyclerView) {
        this.adapter = fantuanRecommendAdapter;
        this.recyclerView = mGRecyclerView;
    }

    @Override
    public void onLoadMore() {
        this.adapter.attachTopicAdapter((CommonRecyclerAdapter)this.recyclerView.getAdapter());
    }

    @Override
    public void onLoadMoreAntepenultimate() {
        // The base behaviour runs first, followed by the same call that onLoadMore makes.
        super.onLoadMoreAntepenultimate();
        this.adapter.attachTopicAdapter((CommonRecyclerAdapter)this.recyclerView.getAdapter());
    }
}
