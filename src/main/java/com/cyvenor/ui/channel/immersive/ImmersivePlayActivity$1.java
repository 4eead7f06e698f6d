/*
 * Handles a click by either closing the open comment panel or, when no panel is showing, reporting
 * an action for the current feed item and finishing the activity.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

class ImmersivePlayActivity$1 implements View.OnClickListener {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$1(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // A null or hidden comment panel means the click leaves the screen; a visible one is only
        // closed.
        if (this.this$0.commentFragment == null || !this.this$0.commentFragment.isVisible()) {
            if (this.this$0.feedItems.size() > 0) {
                int currentPosition = this.this$0.playerManager.getCurrentPosition();
                this.this$0.feedReporter.reportAction(((FeedListEntity.DataBean.RowBean) this.this$0.feedItems.get(currentPosition)).videoId, "8", ((FeedListEntity.DataBean.RowBean) this.this$0.feedItems.get(currentPosition)).fdParams);
            }
            this.this$0.finish();
            return;
        }
        this.this$0.hideComment();
    }
}
