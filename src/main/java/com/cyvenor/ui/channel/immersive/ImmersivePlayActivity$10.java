/*
 * Receives the result of the reply box and inserts the new reply into the comment list it was
 * opened from, chosen by the reply type captured at construction; it also tears the reply box down
 * when asked.
 */
package com.cyvenor.ui.channel.immersive;

import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.pop.ReplyCommentFragment;

class ImmersivePlayActivity$10 implements ReplyCommentFragment.ReplyCommentCallBack {
    final ImmersivePlayActivity this$0;
    final String val$commentId;
    final int val$replyType;

    /**
     * Arguments arrive as reply type then comment id, the reverse of the field order.
     */
    ImmersivePlayActivity$10(ImmersivePlayActivity this$0, int i, String str) {
        this.this$0 = this$0;
        this.val$replyType = i;
        this.val$commentId = str;
    }

    @Override
    public void replyComment(CommentEntity.Data.Comment comment, String text) {
        if (this.this$0.commentFragment != null && this.this$0.commentFragment.isVisible() && this.this$0.commentFragment.commentAdapter != null) {
            // Type 1 targets the top-level list and type 2 the reply-detail list, which must
            // itself be visible; any other type or a hidden comment panel drops the reply.
            if (this.val$replyType == 1) {
                this.this$0.commentFragment.commentAdapter.replyComment(this.val$commentId, comment, text);
            } else if (this.val$replyType == 2 && this.this$0.commentFragment.replyDetailFragment != null && this.this$0.commentFragment.replyDetailFragment.isVisible() && this.this$0.commentFragment.replyDetailFragment.commentAdapter != null) {
                this.this$0.commentFragment.replyDetailFragment.commentAdapter.replyComment(this.val$commentId, comment, text);
            }
        }
    }

    @Override
    public void removeFragment() {
        this.this$0.hideFragment(this.this$0.replyCommentFragment);
        this.this$0.replyCommentFragment = null;
    }
}
