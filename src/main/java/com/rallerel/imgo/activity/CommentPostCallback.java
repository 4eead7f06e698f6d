/*
 * Completes a comment post. On success it hides the input, reloads comments from page 1, stores
 * the sent text and clears the field; on error it shows the server message.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;

class CommentPostCallback extends ResponseCallback {

    final UserCommentsActivity activity;

    /**
     * This is the sent text. It is saved after success, and CommentSendActionListener compares
     * against it to refuse sending the same text twice.
     */
    final String content;

    CommentPostCallback(UserCommentsActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public void handleCommentPosted(EmptyEntity emptyentity) {

        activity.hideInputPanel();
        ToastUtils.showToast(R.string.toast_comment_post_success);
        // Resetting to page 1 makes CommentsLoadCallback replace the list rather than append the
        // new page.
        activity.pageCount = 1;
        activity.loadComments(null);
        SharedPreferenceHelper.putString("comment", content);
        activity.commentInput.setText("");
        StatsEvents.trackComment(activity);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSuccess(JsonEntity json) {
        handleCommentPosted((EmptyEntity) json);
    }

}
