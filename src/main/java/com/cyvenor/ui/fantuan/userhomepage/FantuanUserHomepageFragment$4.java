/*
 * Scroll listener for the dynamics list that shows dynamicTitle once the list has moved past its
 * first two items. On every scroll step it also switches nested scrolling of mRvIndex and the
 * pull-to-refresh layout by direction. Moving toward later items turns both off, and moving back
 * or a zero step turns both on again.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class FantuanUserHomepageFragment$4 extends RecyclerView.OnScrollListener {
    final FantuanUserHomepageFragment fragment;
    /**
     * The layout manager whose first completely visible position decides whether the title shows.
     */
    final LinearLayoutManagerWrapper layoutManager;

    FantuanUserHomepageFragment$4(final FantuanUserHomepageFragment fragment, final LinearLayoutManagerWrapper layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        super.onScrollStateChanged(recyclerView, n);
    }

    @Override
    @WithTryCatchRuntime
    public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        super.onScrolled(recyclerView, n, n2);
        final int findFirstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
        // The title shows when no item is completely visible (-1) or the first fully visible
        // position is 2 or higher, and it hides at positions 0 and 1; e.g. position 1 hides it and
        // position 2 shows it.
        if (findFirstCompletelyVisibleItemPosition == -1 || findFirstCompletelyVisibleItemPosition > 1) {
            this.fragment.dynamicTitle.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.dynamicTitle.setVisibility(View.GONE);
        }
        // A positive dy means moving toward later items; each state is checked before it is set,
        // so a setter only runs when the value actually changes.
        if (n2 > 0) {
            if (this.fragment.mRvIndex != null && this.fragment.mRvIndex.isNestedScrollingEnabled()) {
                this.fragment.mRvIndex.setNestedScrollingEnabled(false);
            }
            if (this.fragment.mRefreshLayout.isEnabled()) {
                this.fragment.mRefreshLayout.setEnabled(false);
            }
        }
        else {
            // Any dy of 0 or less turns both back on; when mRvIndex is null, only the refresh
            // layout is touched.
            if (this.fragment.mRvIndex != null && !this.fragment.mRvIndex.isNestedScrollingEnabled()) {
                this.fragment.mRvIndex.setNestedScrollingEnabled(true);
            }
            if (!this.fragment.mRefreshLayout.isEnabled()) {
                this.fragment.mRefreshLayout.setEnabled(true);
            }
        }
    }
}
