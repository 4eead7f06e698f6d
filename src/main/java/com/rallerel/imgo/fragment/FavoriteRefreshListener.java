/*
 * Swipe-to-refresh handler that reloads FavoriteHistoryListFragment's favorites, passing the
 * fragment's own loadView.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavoriteHistoryListFragment fragment;

    FavoriteRefreshListener(FavoriteHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFavorites(fragment.loadView);
    }
}
