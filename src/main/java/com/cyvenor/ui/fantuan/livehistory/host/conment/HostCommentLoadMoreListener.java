/*
 * Feeds the list's load-more callbacks into the fragment's presenter; both the normal and the
 * antepenultimate trigger request the next page, and neither does anything before the presenter
 * exists.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

class HostCommentLoadMoreListener extends MGRecyclerView.LoadMoreListener {
    final FantuanLiveHistoryHostCommentFragment fragment;

    HostCommentLoadMoreListener(FantuanLiveHistoryHostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @WithTryCatchRuntime
    @Override
    public void onLoadMore() {
        if (fragment.presenter != null) {
            fragment.presenter.requestMoreComment();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onLoadMoreAntepenultimate() {
        if (fragment.presenter != null) {
            fragment.presenter.requestMoreComment();
        }
    }
}
