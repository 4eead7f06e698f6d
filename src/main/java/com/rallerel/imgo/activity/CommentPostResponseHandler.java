/*
 * Callback for posting a comment. On success it resets paging to page 1, turns auto loading back
 * on, reloads the list, saves the sent text, clears the input and records a stats event. On error
 * it shows the server message, and onFinish resets replyCommentId whatever the outcome.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class CommentPostResponseHandler extends ResponseCallback {
    final LiveConcertActivity activity;
    final String commentText;

    CommentPostResponseHandler(LiveConcertActivity activity, String commentText) {
        this.activity = activity;
        this.commentText = commentText;
    }

    public void handleSuccess(EmptyEntity data) {
        // Page 1 together with loadComments(true) reloads the list from its first page, so the new
        // comment is included.
        activity.commentPage = 1;
        if (!activity.autoRefresh) {
            activity.autoRefresh = true;
        }
        activity.loadComments(true);
        // This saved text is what CommentEditorActionListener compares against to block resending
        // an unchanged comment.
        SharedPreferenceHelper.putString("comment", commentText);
        activity.commentInput.setText("");
        StatsEvents
                .trackComment(activity);
        ToastUtils.showToast(R.string.notice_comment_sent_successfully);
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        ToastUtils.showToast(message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.replyCommentId = 0;
    }

    @Override
    public void onSuccess(JsonEntity entity) {
        // The cast assumes the request parses into EmptyEntity; any other entity type would throw
        // ClassCastException.
        handleSuccess((EmptyEntity) entity);
    }
}
