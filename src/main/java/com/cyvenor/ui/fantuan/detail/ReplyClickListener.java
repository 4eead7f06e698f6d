/*
 * Opens the reply screen for the feed itself by turning the loaded feed into a comment object.
 */
package com.cyvenor.ui.fantuan.detail;

import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.fantuan.FantuanToast;

class ReplyClickListener implements View.OnClickListener {
    final FantuanDetailFragment fragment;

    ReplyClickListener(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Expects feedBean and its user to be loaded. Replies are refused with a toast unless
        // state is 1.
        if (fragment.feedBean.state != 1) {
            FantuanToast.showToastShort(R.string.comment_not_pass_reply);
            return;
        }

        CommentEntity.Data.Comment comment = new CommentEntity.Data.Comment();
        // Id 0 marks the feed itself as the reply target rather than an existing comment.
        comment.commentId = 0;
        comment.title = fragment.feedBean.title;
        comment.content = fragment.feedBean.content;
        comment.user = new CommentEntity.Data.Comment.User();
        comment.user.nickName = fragment.feedBean.user.nickName;

        fragment.showReplyCommentFragment(comment, "14");
    }
}
