/*
 * Receives the result of the send-comment panel. On send, it rewinds the paging of both comment
 * lists and then hands the text and its metadata to commentData, which posts it with the fixed
 * first argument "1". When the panel closes, the activity hides sendCommentFragment.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.player.info.pop.SendCommentFragment;

class InteractVodActivity$17 implements SendCommentFragment.SendCommentCallBack {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$17(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.rallerel.player.info.pop.SendCommentFragment.SendCommentCallBack
    public void sendComment(String comment, String tags, int plid, long videoPts, String traceTag, String postion) {
        // Setting pageIndex to 0 and pageCursor to 0L makes the next load of each list begin again
        // from its first page. This applies to the standalone list and to the one inside the info
        // fragment.
        if (this.this$0.commentListFragment != null) {
            this.this$0.commentListFragment.pageIndex = 0;
            this.this$0.commentListFragment.pageCursor = 0L;
        }
        if (this.this$0.playerInfoFragment != null) {
            this.this$0.playerInfoFragment.commentFragment.pageIndex = 0;
            this.this$0.playerInfoFragment.commentFragment.pageCursor = 0L;
        }
        if (this.this$0.commentData != null) {
            this.this$0.commentData.sendComment("1", comment, tags, plid, videoPts, traceTag, postion);
        }
    }

    @Override // com.rallerel.player.info.pop.SendCommentFragment.SendCommentCallBack
    public void removeFragment() {
        this.this$0.hideFragment(this.this$0.sendCommentFragment);
    }
}
