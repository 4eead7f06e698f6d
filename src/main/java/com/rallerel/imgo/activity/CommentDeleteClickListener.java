/*
 * Handler for the first button of the bottom dialog opened on a comment tap: it opens the reply
 * input aimed at the stored replyTarget and then closes the dialog.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.fragment.CommentsFragment;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.view.CommonBottomDialog;

class CommentDeleteClickListener implements View.OnClickListener {

    final CommentItemClickListener parent;

    final CommonBottomDialog dialog;

    CommentDeleteClickListener(CommentItemClickListener commentitemclicklistener,
            CommonBottomDialog commonbottomdialog) {
        parent = commentitemclicklistener;
        dialog = commonbottomdialog;
    }

    @Override
    public void onClick(View view) {
        Logger.logDebug(CommentsFragment.class, "评论------------");
        // replyTarget was set and checked non-null by CommentItemClickListener before this dialog
        // was built.
        parent.activity.showReplyInput(parent.activity.replyTarget);

        dialog.dismiss();

    }

}
