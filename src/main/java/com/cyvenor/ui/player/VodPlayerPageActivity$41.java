/*
 * Comment-list scroll listener that relays events to the activity. Scroll deltas go to scroll,
 * idle triggers scrollCommentRvTimes, and an upward scroll sets the top play status to false on
 * both the activity and the player fragment.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;

class VodPlayerPageActivity$41 implements CommentListFragment.CommentScrollListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$41(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onScrolled2(LinearLayoutManagerWrapper layoutWrapper, int dy) {
        this.this$0.scroll(layoutWrapper, dy);
    }

    @Override
    public void onScrollIdle() {
        this.this$0.scrollCommentRvTimes();
    }

    @Override
    public void onScrollUp() {
        // Both status updates are skipped together when playerFragment is null.
        if (this.this$0.playerFragment != null) {
            this.this$0.updateTopPlayStatusRightNow(false);
            this.this$0.playerFragment.updateTopPlayStatus(false);
        }
    }
}
