/*
 * Click handler that either scrolls the list back to its top or shows the header again, depending
 * on how far rvIndex has scrolled compared with totalScrollDy.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

class ChannelLibraryHomeFragment$1 implements View.OnClickListener {
    final ChannelLibraryHomeFragment this$0;

    ChannelLibraryHomeFragment$1(ChannelLibraryHomeFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.rvIndex != null) {
            int scrollOffset = this.this$0.rvIndex.computeVerticalScrollOffset();
            // Example with totalScrollDy 300 and mTouchSlop 8: an offset of 150 scrolls to the top
            // and hides the layer, and 500 calls animateShow. An offset of 300 or 5 does nothing.
            if (scrollOffset < this.this$0.totalScrollDy && scrollOffset > this.this$0.mTouchSlop) {
                this.this$0.rvIndex.smoothScrollToPosition(0);
                this.this$0.hideLayer();
            } else if (this.this$0.rvIndex.computeVerticalScrollOffset() > this.this$0.totalScrollDy) {
                this.this$0.animateShow();
            }
        } else {
            this.this$0.hideLayer();
        }

    }
}
