/*
 * Reply-view callback that keeps commentData in step with the comment info view. Changed replies
 * are merged into commentData before the view closes, and deletions are forwarded to commentData.
 * Touches inside the view stop the pager from intercepting the gesture.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;

import java.util.List;

class InteractVodActivity$8 implements CommentInfoView.Callback2 {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$8(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRepliesChanged(CommentEntity.Data.Comment comment, List<CommentEntity.Data.Comment.Reply> replies) {
        // The replies are merged while the view still exists, and hideCommentInfoView runs only
        // afterwards.
        this.this$0.commentData.appendReplyList(comment, replies);
        this.this$0.hideCommentInfoView();
        // After closing, a page-view record with source "23" is sent.
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData("23", "", "", "", "");
    }

    @Override
    public void delete(CommentEntity.Data.Comment comment) {
        // Unlike the simpler reply callback, this one passes deletions to commentData.
        this.this$0.commentData.deleteComment(comment);
    }

    @Override
    public void dispatchTouch() {
        // Skipped when viewPager is null.
        if (this.this$0.viewPager != null) {
            this.this$0.viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }
}
