/*
 * Pull-to-refresh handler that starts paging over: it marks more pages as available, resets the
 * page to 1 and asks the activity to reload the article list.
 */
package com.cyvenor.ui.channel.colum;

import android.support.v4.widget.SwipeRefreshLayout;

class ColumArticleListActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    final ColumArticleListActivity this$0;

    ColumArticleListActivity$1(final ColumArticleListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRefresh() {
        this.this$0.hasMore = true;
        this.this$0.mPage = 1;
        this.this$0.requestArticleList();
    }
}
