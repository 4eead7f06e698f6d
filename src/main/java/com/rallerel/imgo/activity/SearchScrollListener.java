/*
 * Scroll listener that requests more results for the current keyword whenever the last list item
 * is on screen.
 */
package com.rallerel.imgo.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchDetailActivity activity;

    SearchScrollListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first item 10 plus 5 visible equals a total of 15, which triggers; an empty
        // list (0 + 0 = 0) also triggers, on every scroll callback.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            activity.loadMoreResults(activity.keyword);
        }
    }
}
