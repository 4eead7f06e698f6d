/*
 * Loads the single comment shown at the top of the detail view. It is the first step before
 * replies are fetched. A loaded comment is appended to topComments, becomes mComment and is passed
 * to commentData. A failure records its code in mErrorCode. Code 3002 swaps the list and reply bar
 * for the deleted-comment indicator. onPostExecute then starts the reply-list request unless that
 * code was 3002.
 */
package com.cyvenor.ui.player.detail.comment;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.task.http.HttpResponseObject;

class CommentInfoView$11 extends ImgoHttpCallBack<CommentEntity.Data.Comment> {
    final CommentInfoView infoView;

    CommentInfoView$11(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void previewCache(CommentEntity.Data.Comment comment) {
    }

    @Override
    public void success(CommentEntity.Data.Comment comment) {
        if(comment != null) {
            // The top comment is added before any reply page, so it stays first once commentList
            // is rebuilt from topComments.
            this.infoView.topComments.add(comment);
            this.infoView.mComment = comment;
            if(this.infoView.commentData != null) {
                this.infoView.commentData.setOuterComment(this.infoView.mComment);
            }
        }

    }

    @Override
    public void failed(@Nullable CommentEntity.Data.Comment comment, int httpStatus, int code, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(comment, httpStatus, code, msg, throwable);
        // The code is stored so that onPostExecute can read it afterwards.
        this.infoView.mErrorCode = code;
        if(code != 200) {
            ToastUtil.showToastShort(msg);
        }

        // 3002: the comment has been deleted
        if(code == 3002) {
            this.infoView.mIvDelComment.setVisibility(View.VISIBLE);
            this.infoView.refreshLayout.setVisibility(View.GONE);
            this.infoView.mLlReplyComment.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPostExecute(HttpResponseObject responseObject, Object result, Throwable throwable) {
        super.onPostExecute(responseObject, result, throwable);
        // Reading mErrorCode here stops replies from being requested for a comment the server
        // reports as deleted.
        if(this.infoView.mErrorCode != 3002) {
            this.infoView.getReplyList();
        }

    }
}
