/*
 * Pull-to-refresh listener that resets the fragment's paging state and reloads the dynamic list
 * from the start.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.v4.widget.SwipeRefreshLayout;

class FantuanUserHomepageFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$1(final FantuanUserHomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Paging restarts at page 1 and hasMore is set back to true, so load-more works again even
        // after the list had ended, before getUserDynamicList is called with true.
        this.fragment.pageCount = 1;
        this.fragment.hasMore = true;
        this.fragment.getUserDynamicList(true);
    }
}
