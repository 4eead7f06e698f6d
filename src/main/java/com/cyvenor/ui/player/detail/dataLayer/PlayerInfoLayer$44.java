/*
 * Scrolls the layer's RecyclerView so the row at adapter position val$pos ends up a set distance
 * below the list top, or scrolls by zero when shouldScroll is false.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.util.ScreenUtil;

class PlayerInfoLayer$44 implements Runnable {
    final /* synthetic */ PlayerInfoLayer layer;
    final /* synthetic */ int firstPosition;
    final /* synthetic */ int val$pos;
    final /* synthetic */ boolean shouldScroll;

    PlayerInfoLayer$44(PlayerInfoLayer playerInfoLayer, int pos, int firstPosition, boolean shouldScroll) {
        this.layer = playerInfoLayer;
        this.val$pos = pos;
        this.firstPosition = firstPosition;
        this.shouldScroll = shouldScroll;
    }

    @Override
    public void run() {
        int dy = 0;
        // getChildAt takes an index among laid-out children, so firstPosition is subtracted first;
        // when no child sits at that index, dy stays 0.
        if (this.layer.mRecyclerView.getChildAt(this.val$pos - this.firstPosition) != null) {
            int top = this.layer.mRecyclerView.getChildAt(this.val$pos - this.firstPosition).getTop();
            // Keeps twice 40dp above the row: with top 500px and 40dp at 120px, dy = 500 - 240 =
            // 260.
            dy = top - (ScreenUtil.dip2px(this.layer.getContext(), 40.0f) * 2);
            if (this.layer.mPresenter.mPlayer.isDLNAing()) {
                // While isDLNAing() is true, mDlnaOffset replaces the doubled gap.
                dy = top - this.layer.mDlnaOffset;
            }
        }
        this.layer.mRecyclerView.scrollBy(0, this.shouldScroll ? dy : 0);
    }
}
