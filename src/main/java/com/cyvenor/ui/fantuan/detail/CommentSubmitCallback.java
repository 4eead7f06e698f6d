/*
 * Handles the result of submitting a comment. On success it requests the task and credits toasts
 * and shows the success string. It also sets needLocateTopComment and sends message 1, the same
 * message a pull-to-refresh sends. CommentListCallback.onPostExecute later reads and clears that
 * flag to scroll to the top comment. Success and failure both send a comment report, and the two
 * reports differ only in their fourth argument.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.fantuan.FantuanToast;

class CommentSubmitCallback extends ImgoHttpCallBack<CommentEntity.Data.Comment> {
    final FantuanDetailFragment fragment;

    CommentSubmitCallback(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(CommentEntity.Data.Comment resultData) {
        // 提交留言成功也显示返回的toast
        fragment.getFantuanTaskToast(fragment.mFantuanId);
        // The success string is also handed to requestCreditsToast, and the same text is shown
        // again as a toast below.
        fragment.requestCreditsToast(fragment.getResources().getString(R.string.toast_commentsuccess_str));
        // Set before the message is sent, so the flag is already in place when the comment list
        // callback checks it.
        fragment.needLocateTopComment = true;
        fragment.sendMessage(1);
        // bigdata上报
        fragment.mCommentEvent.reportCommentData("7211", "1", "11", "1", "0", fragment.mFantuanId, fragment.feedBean == null ? "" : fragment.feedBean.params);

        FantuanToast.showToastShort(fragment.getResources().getString(R.string.toast_commentsuccess_str));
    }

    @Override
    public void previewCache(CommentEntity.Data.Comment object) {
    }

    @Override
    public void failed(@Nullable CommentEntity.Data.Comment object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        super.failed(object, errCode, interErrCode, errMsg, tr);
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        // url is null when there is no trace object.
        UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(interErrCode), String.valueOf(errCode));
        if (!TextUtils.isEmpty(errMsg)) {
            FantuanToast.showToastShort(errMsg);
        }
        // bigdata上报
        fragment.mCommentEvent.reportCommentData("7211", "1", "11", "2", "0", fragment.mFantuanId,  fragment.feedBean == null ? "" : fragment.feedBean.params);
    }
}
