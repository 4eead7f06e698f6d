/*
 * Handles the reply to a like request. Success adds one to the comment's like count and refreshes
 * the list so the new number shows; failure runs the base handling, then shows the server's
 * message as a toast.
 */
package com.rallerel.imgo.adapter;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;

class CommentUpCallback extends ResponseCallback {
    final CommentAdapter2 adapter;
    final CommentsData.CommentInfo comment;

    CommentUpCallback(CommentAdapter2 adapter, CommentsData.CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onLikeSuccess(EmptyEntity data) {
        comment.up += 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorCode, String responseMsg) {
        super.onError(errorCode, responseMsg);
        ToastUtils.showToast(responseMsg);
    }

    @Override
    public void onSuccess(JsonEntity data) {
        // Assumes the response data is an EmptyEntity, since the cast fails otherwise.
        onLikeSuccess((EmptyEntity) data);
    }
}
