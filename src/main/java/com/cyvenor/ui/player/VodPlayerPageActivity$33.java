/*
 * Comment-detail callback that writes the detail view's changes back into the activity's
 * commentData, so the shared comment data reflects replies and deletions. Its touch handling keeps
 * the surrounding ViewPager from taking swipes that start in the detail view.
 */
package com.cyvenor.ui.player;

import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;

import java.util.List;

class VodPlayerPageActivity$33 implements CommentInfoView.Callback2 {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$33(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Merges the new replies into commentData before closing the view, then sends a PV event with
     * source "23".
     */
    @Override
    public void onRepliesChanged(CommentEntity.Data.Comment comment, List<CommentEntity.Data.Comment.Reply> replies) {
        this.this$0.commentData.appendReplyList(comment, replies);
        this.this$0.hideCommentInfoView();
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData("23", "", "", "", "");
    }

    @Override
    public void delete(CommentEntity.Data.Comment comment) {
        // A deletion only updates commentData; unlike a reply change, it leaves the detail view
        // open.
        this.this$0.commentData.deleteComment(comment);
    }

    @Override
    public void dispatchTouch() {
        // Without a viewPager, touches fall back to default interception.
        if (this.this$0.viewPager != null) {
            this.this$0.viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }
}
