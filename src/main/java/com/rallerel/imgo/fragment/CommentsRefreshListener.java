/*
 * When its refresh action fires, reloads comments with the loading footer, keeping the current
 * page number rather than resetting it.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentsFragment fragment;

    CommentsRefreshListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CommentsFragment.requestComments(fragment, fragment.loader);
    }
}
