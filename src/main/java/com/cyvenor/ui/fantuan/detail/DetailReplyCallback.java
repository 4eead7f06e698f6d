/*
 * Connects the reply-comment screen back to the detail fragment. It forwards the id of a newly
 * submitted reply and hides the reply fragment when that screen asks to be removed.
 */
package com.cyvenor.ui.fantuan.detail;

import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.fantuan.reply.FantuanReplyCommentFragment;

class DetailReplyCallback implements FantuanReplyCommentFragment.ReplyCallback {
    final FantuanDetailFragment fragment;

    DetailReplyCallback(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentSubmitted(CommentEntity.Data.Comment comment, FantuanReplyCommentFragment.ReplyTarget target) {
        fragment.replyDetailComment(target, comment.commentId);
    }

    @Override
    public void removeFragment() {
        // The fragment is hidden through the reference before the reference is cleared, so the
        // order matters.
        fragment.hideFragment(fragment.replyFragment);
        fragment.replyFragment = null;
    }
}
