/*
 * Load-more hook for the fragment's list. Each request fetches the next contribution page for the
 * presenter's current period, passing false rather than a refresh, and nothing happens while the
 * presenter is null.
 */
package com.cyvenor.ui.fantuan.grade;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class LoadMoreHandler extends MGRecyclerView.LoadMoreListener {
    final FantuanMembersFragment fragment;

    LoadMoreHandler(FantuanMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (fragment.presenter != null) {
            fragment.presenter.loadContribution(fragment.presenter.getCurrentPeriod(), false);
        }
    }
}
