/*
 * Loads the next comments page when the list is scrolled to its last item, unless a load is
 * already running or paging has ended.
 */
package com.rallerel.imgo.fragment;

import android.widget.AbsListView;

class CommentsScrollListener implements AbsListView.OnScrollListener {
    final CommentsFragment fragment;

    CommentsScrollListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 10 first + 5 visible == 15 total means the last row is showing; an empty
        // list, where 0 + 0 == 0, matches too.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {// 滚动到底部
            if (fragment.loading || !fragment.canLoadMore) {
                return;
            }
            fragment.pageIndex++;
            CommentsFragment.requestComments(fragment, null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
