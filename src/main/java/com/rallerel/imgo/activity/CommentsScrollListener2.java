/*
 * Loads the next comments page when the list reaches its end.
 */
package com.rallerel.imgo.activity;

import android.widget.AbsListView;

class CommentsScrollListener2 implements AbsListView.OnScrollListener {

    final UserCommentsActivity activity;

    CommentsScrollListener2(UserCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView listview, int i, int j, int k) {
        // Loads only when the end is reached, no load is running and paging is on; for example 10
        // first + 5 visible == 15 total.
        if (i + j == k && !activity.loading && activity.firstLoad) {
            activity.pageCount++;
            activity.loadComments(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listview, int i) {

    }
}
