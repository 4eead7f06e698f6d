/*
 * A posted task that, unless the activity is destroyed, compares the captured view's top with an
 * offset and adjusts the player as the comment list scrolls.
 */
package com.cyvenor.ui.player;

import android.view.View;

class VodPlayerPageActivity$12 implements Runnable {
    final VodPlayerPageActivity activity;
    final View val$view;
    final int val$offset;

    VodPlayerPageActivity$12(VodPlayerPageActivity vodPlayerPageActivity, View view, int i) {
        this.activity = vodPlayerPageActivity;
        this.val$view = view;
        this.val$offset = i;
    }

    @Override
    public void run() {
        if (!this.activity.isDestroyed()) {
            int findLastCompletelyVisibleItemPosition = this.activity.commentListFragment.mLayoutManager.findLastCompletelyVisibleItemPosition();
            // Clears the top play status on both the activity and the fragment only when three
            // things hold: the last fully visible item is the last comment, that position is above
            // 0, and the view's top is past the offset.
            if (findLastCompletelyVisibleItemPosition == this.activity.commentData.mList.size() - 1 && findLastCompletelyVisibleItemPosition > 0 && this.val$view.getTop() > this.val$offset) {
                this.activity.updateTopPlayStatusRightNow(false);
                this.activity.playerFragment.updateTopPlayStatus(false);
            }
            if (this.val$view.getTop() > this.val$offset) {
                // Spreads the player by the gap between the two values; for example, a top of 300
                // with an offset of 200 gives 100.
                this.activity.playerFragment.spreadPlayer(this.val$view.getTop() - this.val$offset);
            }
        }
    }
}
