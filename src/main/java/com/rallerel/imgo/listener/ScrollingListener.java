package com.rallerel.imgo.listener;

import android.widget.AbsListView;

/** A pager page's list that scrolls under a shared header: the header and the page keep each other in step. */
public interface ScrollingListener {

    void adjustScroll(int scrollHeight);

    void adjustEmptyView(int emptyViewHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    void onScrollStateChanged(AbsListView view, int scrollState, int pagePosition);
}
