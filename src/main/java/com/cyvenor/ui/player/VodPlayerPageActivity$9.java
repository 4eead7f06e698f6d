/*
 * Deferred layout check after the info list moves, run only while the activity is alive. When
 * view's top lies below diff, it expands the player by the difference. If the list's last item is
 * also fully visible, it first sets the top play status to false.
 */
package com.cyvenor.ui.player;

import android.view.View;

class VodPlayerPageActivity$9 implements Runnable {
    final VodPlayerPageActivity this$0;
    final int val$diff;
    final View val$view;

    VodPlayerPageActivity$9(VodPlayerPageActivity this$0, View view, int i) {
        this.this$0 = this$0;
        this.val$view = view;
        this.val$diff = i;
    }

    @Override
    public void run() {
        if (!this.this$0.isDestroyed()) {
            int p = this.this$0.playerInfoFragment.infoView.mLayoutManager.findLastCompletelyVisibleItemPosition();
            // p > 0 excludes a one-item list and the -1 returned when no item is fully visible.
            // Example: with 5 items, p 4, top 300 and diff 200, both status updates run, then
            // spreadPlayer(100).
            if (p == this.this$0.playerInfoFragment.infoPresenter.mList.size() - 1 && p > 0 && this.val$view.getTop() > this.val$diff) {
                this.this$0.updateTopPlayStatusRightNow(false);
                this.this$0.playerFragment.updateTopPlayStatus(false);
            }
            if (this.val$view.getTop() > this.val$diff) {
                this.this$0.playerFragment.spreadPlayer(this.val$view.getTop() - this.val$diff);
            }
        }
    }
}
