package com.cyvenor.ui.player;

import com.rallerel.player.info.pop.SendCommentFragment;

class VodPlayerPageActivity$4 implements SendCommentFragment.SendCommentCallBack {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$4(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Clears any located comment position in the comment list (the info page
     * locates none) before
     * sending through commentData; each step is skipped when its target is null.
     */
    @Override
    public void sendComment(String reply, String replyComment, int lessCommentPos, long lessCommentId, String lessCommentKeyIdStr, String pt_id) {
        if (this.this$0.commentListFragment != null) {
            this.this$0.commentListFragment.locateIndex = 0;
            this.this$0.commentListFragment.locateCommentId = 0L;
        }
        if (this.this$0.commentData != null) {
            this.this$0.commentData.sendComment("1", reply, replyComment, lessCommentPos, lessCommentId, lessCommentKeyIdStr, pt_id);
        }
    }

    @Override
    public void removeFragment() {
        this.this$0.hideFragment(this.this$0.sendCommentFragment);
    }
}
