/*
 * Handles the result of posting a reply when comments are shown in a web fragment. On success it
 * asks for the credits toast. It then builds a JSON object holding the serialized reply and a
 * "top" flag, plus the parent author's nickname for nested replies. It passes the object's string
 * to the fragment's JS interface. Success and failure both report event "8102" with the captured
 * position, marked "1" or "2".
 */
package com.cyvenor.ui.player.detail.comment;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.json.JsonUtil;

import org.json.JSONObject;

class CommentInfoView$2 extends ImgoHttpCallBack<CommentEntity.Data.Comment> {
    final CommentInfoView infoView;
    final CommentEntity.Data.Comment sourceComment;
    final String position;

    CommentInfoView$2(CommentInfoView infoView, CommentEntity.Data.Comment sourceComment, String position) {
        this.infoView = infoView;
        this.sourceComment = sourceComment;
        this.position = position;
    }

    @Override
    public void previewCache(CommentEntity.Data.Comment comment) {
    }

    @Override
    public void success(CommentEntity.Data.Comment comment) {
        // The credits toast is requested before the JSON work, so a JSON error does not suppress
        // it.
        this.infoView.requestCreditsToast(this.infoView.getContext().getString(R.string.toast_commentsuccess_str));

        try {
            JSONObject object = new JSONObject();
            object.put("data", JsonUtil.toJson(comment));
            // A source comment whose parentId parses to 0 is a top-level comment, which gives
            // top=1. Any other value, such as "57", gives top=0 and adds parentName from the
            // source comment's user.
            if(NumericUtil.parseInt(this.sourceComment.parentId) == 0) {
                object.put("top", 1);
            } else {
                object.put("top", 0);
                if(this.sourceComment.user != null) {
                    object.put("parentName", this.sourceComment.user.nickName);
                }
            }

            // Without a web fragment or JS interface the object is built and then dropped.
            if(this.infoView.webFragment != null && this.infoView.webFragment.getJsInterface() != null) {
                this.infoView.webFragment.getJsInterface().handleFetchZLComment(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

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
