/*
 * Upload callback for a picture comment that keeps the text and message type captured at send time
 * and passes progress to the fragment. When the upload ends it either sends the comment with the
 * uploaded image references or reports the failure. Both outcomes hide the loading overlays first.
 * Only while the fragment is still alive do they go on to close the input through the listener.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.info.comment.UploadPictureTask;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

class LiveHostInputFragment$4 implements UploadPictureTask.UploadCallBack {
    final LiveHostInputFragment fragment;
    /**
     * Text and message type from onSendClick, held here because the upload finishes later.
     */
    final String val$content;
    final int val$msgType;

    LiveHostInputFragment$4(LiveHostInputFragment fragment, String content, int msgType) {
        this.fragment = fragment;
        this.val$content = content;
        this.val$msgType = msgType;
    }

    @Override
    public void progress(int progress) {
        this.fragment.updateProgress(progress);
    }

    @Override
    @WithTryCatchRuntime
    public void finished(List<UploadPictureTask.ImageSts> list) {
        UserInterfaceHelper.setVisibility(this.fragment.mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(this.fragment.mLoadingProgress, View.GONE);
        // Loading views are hidden even after destruction, but sending and keyboard work are
        // skipped then.
        if (!this.fragment.isDestroyed()) {
            StringBuffer sb = new StringBuffer();
            for (UploadPictureTask.ImageSts sts : list) {
                // Each image adds "$bucket:key", so two images give "$b1:k1$b2:k2" as the image
                // content.
                sb.append("$").append(sts.bucket).append(":").append(sts.key);
            }
            if (this.fragment.inputListener != null) {
                long commentId = this.fragment.parentComment == null ? 0 : this.fragment.parentComment.commentId;
                String commentName = this.fragment.parentComment == null || null == this.fragment.parentComment.user ? "" : this.fragment.parentComment.user.nickName;
                // contentType 1 marks an image comment; commentId 0 and an empty name mean a
                // top-level comment.
                this.fragment.inputListener.send(this.fragment.mActivityId, this.fragment.mCameraId, this.val$content, 1, commentId, commentName, sb.toString(), "", this.val$msgType);
                this.fragment.hideSoftInput();
                this.fragment.inputListener.hideInput();
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void unFinished(String msg) {
        UserInterfaceHelper.setVisibility(this.fragment.mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(this.fragment.mLoadingProgress, View.GONE);
        if (!this.fragment.isDestroyed()) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastShort(msg);
            }
            this.fragment.hideSoftInput();
            if (null != this.fragment.inputListener) {
                this.fragment.inputListener.hideInput();
            }
        }
    }
}
