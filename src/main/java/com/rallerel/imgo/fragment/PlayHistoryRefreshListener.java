/*
 * When its refresh action fires, reloads play records with the fragment's loading view.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PlayHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PlayHistoryListFragment fragment;

    PlayHistoryRefreshListener(PlayHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadRecords(fragment.loadView);
    }
}
