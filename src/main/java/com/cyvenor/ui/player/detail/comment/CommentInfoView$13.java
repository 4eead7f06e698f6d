/*
 * Handles the result of posting a reply from the native comment view. A returned reply is added
 * locally and followed by a credits-toast request. Every outcome reports event "8102" with the
 * position given at construction.
 */
package com.cyvenor.ui.player.detail.comment;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CommentEntity;

class CommentInfoView$13 extends ImgoHttpCallBack<CommentEntity.Data.Comment> {
    final CommentInfoView infoView;
    final String position;

    CommentInfoView$13(CommentInfoView infoView, String position) {
        this.infoView = infoView;
        this.position = position;
    }

    @Override
    public void previewCache(CommentEntity.Data.Comment comment) {
    }

    @Override
    public void success(CommentEntity.Data.Comment comment) {
        if(comment != null) {
            // The new reply is shown at once through addNewReply, and the list is not reloaded.
            this.infoView.addNewReply(comment);
            this.infoView.requestCreditsToast(this.infoView.getContext().getString(R.string.toast_commentsuccess_str));
        }

        // The event is reported even when the server returned no comment body; the fourth argument
        // is "1" here and "2" on failure.
        if(this.infoView.mCommentEvent != null) {
            this.infoView.mCommentEvent.reportCommentData("8102", this.position, "11", "1", "0");
        }

    }

    @Override
    public void failed(@Nullable CommentEntity.Data.Comment comment, int httpStatus, int code, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(comment, httpStatus, code, msg, throwable);
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg);
        }

        if(this.infoView.mCommentEvent != null) {
            this.infoView.mCommentEvent.reportCommentData("8102", this.position, "11", "2", "0");
        }

    }
}
