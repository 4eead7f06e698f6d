/*
 * Scroll listener that switches the list's nested scrolling and the pull-to-refresh layout on or
 * off according to the vertical scroll direction.
 */
package com.cyvenor.ui.channel.colum;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class ColumArticleListActivity$4 extends RecyclerView.OnScrollListener {
    final ColumArticleListActivity this$0;

    ColumArticleListActivity$4(final ColumArticleListActivity this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int n) {
        super.onScrollStateChanged(recyclerView, n);
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int n, final int n2) {
        super.onScrolled(recyclerView, n, n2);
        // A positive dy turns both off, so a refresh cannot be pulled while the list moves that
        // way; a zero or negative dy turns both back on. Each change is made only when the current
        // state differs, so repeated scroll events do not set an unchanged flag again.
        if (n2 > 0) {
            if (this.this$0.mRecyclerView != null && this.this$0.mRecyclerView.isNestedScrollingEnabled()) {
                this.this$0.mRecyclerView.setNestedScrollingEnabled(false);
            }
            if (this.this$0.mRefreshLayout.isEnabled()) {
                this.this$0.mRefreshLayout.setEnabled(false);
            }
        }
        else {
            if (this.this$0.mRecyclerView != null && !this.this$0.mRecyclerView.isNestedScrollingEnabled()) {
                this.this$0.mRecyclerView.setNestedScrollingEnabled(true);
            }
            if (!this.this$0.mRefreshLayout.isEnabled()) {
                this.this$0.mRefreshLayout.setEnabled(true);
            }
        }
    }
}
