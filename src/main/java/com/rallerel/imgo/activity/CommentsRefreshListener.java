/*
 * Swipe refresh handler that reloads comments with the activity's commentLoader footer, without
 * first resetting pageCount.
 */
package com.rallerel.imgo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final UserCommentsActivity activity;

    CommentsRefreshListener(UserCommentsActivity cA) {
        this.activity = cA;
    }

    @Override
    public void onRefresh() {
        activity.loadComments(activity.commentLoader);
    }
}
