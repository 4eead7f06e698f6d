/*
 * Handles a video upload the same way the picture callback handles pictures. Progress goes to
 * updateProgress. Each final outcome hides the loading views and returns early if outer.destroy()
 * is true. Success sends the comment as type 2, with the video id as text, then hides the keyboard
 * and removes the fragment. Failure shows a non-empty message as a toast and also removes the
 * fragment.
 */
package com.rallerel.player.info.pop;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.info.comment.UploadVideoTask;

class SendCommentFragment$11 implements UploadVideoTask.UploadCallBack {
    final /* synthetic */ SendCommentFragment outer;
    final /* synthetic */ String val$title;
    final /* synthetic */ String val$content;

    SendCommentFragment$11(SendCommentFragment outer, String title, String content) {
        this.outer = outer;
        this.val$title = title;
        this.val$content = content;
    }

    @Override
    public void finished(int id) {
        UserInterfaceHelper.setVisibility(outer.mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(outer.mLoadingProgress, View.GONE);
        if (outer.destroy()) {
            return;
        }
        if(outer.mCallBack != null) {
            // The picture argument stays empty. For example, id 42 is sent as "42" in the last
            // argument.
            outer.mCallBack.sendComment(val$title, val$content, 2, 0, "", String.valueOf(id));
            outer.hideSoftInput();
            outer.mCallBack.removeFragment();
        }
    }

    @Override
    public void unFinished(String msg) {
        UserInterfaceHelper.setVisibility(outer.mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(outer.mLoadingProgress, View.GONE);
        if (outer.destroy()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg);
        }
        outer.hideSoftInput();
        if(outer.mCallBack != null) {
            outer.mCallBack.removeFragment();
        }
    }

    @Override
    public void progress(long progress) {
        outer.updateProgress(progress);
    }
}
