/*
 * Reacts to the collapsing header's offset. It fades the title and the blurred top bar in step
 * with how far the header has collapsed. It also records mState as 1 when the header is fully
 * expanded, 2 when fully collapsed and 0 in between, and stops any list scroll when the header
 * reaches either end.
 */
package com.cyvenor.ui.channel.colum;

import android.support.design.widget.AppBarLayout;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class ColumArticleListActivity$5 implements AppBarLayout.OnOffsetChangedListener {
    final ColumArticleListActivity this$0;

    ColumArticleListActivity$5(final ColumArticleListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        float alpha = 1.0f;
        // The scroll range is read lazily and then kept; until the header reports a positive
        // range, the alpha is not changed.
        if (this.this$0.totalScrollRange <= 0) {
            this.this$0.totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // fade the title bar in as the header collapses
        if (this.this$0.totalScrollRange > 0) {
            // Example: a range of 300 and an offset of -150 give an alpha of 0.5; a ratio above 1
            // leaves the alpha at 1.
            final float ratio = (float) Math.abs(verticalOffset) / this.this$0.totalScrollRange;
            if (!(ratio > 1.0f)) {
                alpha = ratio;
            }
            UserInterfaceHelper.setAlpha(this.this$0.mTvTitle, alpha);
            UserInterfaceHelper.setAlpha(this.this$0.mRlTopBlur, alpha);
        }
        if (verticalOffset == 0) {
            // fully expanded
            if (this.this$0.mState != 1) {
                this.this$0.mState = 1;
                // stopScroll runs only on the change into a state, not on every offset event while
                // the header stays there.
                if (this.this$0.mRecyclerView != null) {
                    this.this$0.mRecyclerView.stopScroll();
                }
            }
        }
        else if (Math.abs(verticalOffset) >= this.this$0.totalScrollRange) {
            // fully collapsed
            if (this.this$0.mState != 2) {
                this.this$0.mState = 2;
                if (this.this$0.mRecyclerView != null) {
                    this.this$0.mRecyclerView.stopScroll();
                }
            }
        }
        else if (this.this$0.mState != 0) {
            this.this$0.mState = 0;
        }
    }
}
