/*
 * Load-more handler for the list: while hasMore is set it raises mPage by one and requests that
 * page, and otherwise it does nothing.
 */
package com.cyvenor.ui.channel.colum;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class ColumArticleListActivity$3 extends MGRecyclerView.LoadMoreListener {
    final ColumArticleListActivity this$0;

    ColumArticleListActivity$3(final ColumArticleListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        if (this.this$0.hasMore) {
            ++this.this$0.mPage;
            this.this$0.requestArticleList();
        }
    }
}
