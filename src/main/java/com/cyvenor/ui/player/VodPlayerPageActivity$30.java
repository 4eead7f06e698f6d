/*
 * Comment-detail callback that ignores the content of reply changes. Any reply change just closes
 * the comment info view, deletions do nothing, and touches inside the view stop the activity's
 * ViewPager from intercepting swipes.
 */
package com.cyvenor.ui.player;

import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;

import java.util.List;

class VodPlayerPageActivity$30 implements CommentInfoView.Callback2 {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$30(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRepliesChanged(CommentEntity.Data.Comment comment, List<CommentEntity.Data.Comment.Reply> list) {
        this.this$0.hideCommentInfoView();
    }

    @Override
    public void delete(CommentEntity.Data.Comment comment) {
    }

    @Override
    public void dispatchTouch() {
        // When viewPager is null, the touch is left to normal interception.
        if (this.this$0.viewPager != null) {
            this.this$0.viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }
}
