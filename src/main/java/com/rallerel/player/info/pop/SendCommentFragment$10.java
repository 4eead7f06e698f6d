/*
 * Receives progress and results of a picture upload for the comment fragment. Each final outcome
 * first hides the loading frame and progress bar, then stops if outer.destroy() returns true. On
 * failure it shows any non-empty message, hides the keyboard and asks mCallBack to remove the
 * fragment. On success it joins the uploaded images into one string, sends the comment as type 1
 * and then removes the fragment.
 */
package com.rallerel.player.info.pop;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.info.comment.UploadPictureTask;

import java.util.List;

class SendCommentFragment$10 implements UploadPictureTask.UploadCallBack {
    final /* synthetic */ SendCommentFragment outer;
    final /* synthetic */ String val$title;
    final /* synthetic */ String val$content;

    SendCommentFragment$10(SendCommentFragment outer, String title, String content) {
        this.outer = outer;
        this.val$title = title;
        this.val$content = content;
    }

    @Override
    public void progress(int progress) {
        outer.updateProgress(progress);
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
    public void finished(List< UploadPictureTask.ImageSts> list) {
        UserInterfaceHelper.setVisibility(outer.mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(outer.mLoadingProgress, View.GONE);
        if (outer.destroy()) {
            return;
        }
        // Each image adds "$bucket:key". For example, two images give "$b1:k1$b2:k2", and an empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
            for(UploadPictureTask.ImageSts imageSts : list){
                sb.append("$");
                sb.append(imageSts.bucket);
                sb.append(":");
                sb.append(imageSts.key);
        }
        // With no callback, the joined string is dropped and the fragment is left open.
        if(outer.mCallBack != null) {
            outer.mCallBack.sendComment(val$title, val$content, 1, 0, sb.toString(), "");
            outer.hideSoftInput();
            outer.mCallBack.removeFragment();
        }
    }
}
