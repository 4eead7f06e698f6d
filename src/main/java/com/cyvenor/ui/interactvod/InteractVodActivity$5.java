/*
 * Reply-view callback that closes the comment info view whenever its replies change. It does not
 * pass the replies on. Delete requests are ignored, and touches inside the view stop the pager
 * from taking over the gesture.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;

import java.util.List;

class InteractVodActivity$5 implements CommentInfoView.Callback2 {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$5(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRepliesChanged(CommentEntity.Data.Comment comment, List<CommentEntity.Data.Comment.Reply> replies) {
        this.this$0.hideCommentInfoView();
    }

    @Override
    public void delete(CommentEntity.Data.Comment comment) {
    }

    @Override
    public void dispatchTouch() {
        // When viewPager is null, the touch is left as it is.
        if (this.this$0.viewPager != null) {
            this.this$0.viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }
}
