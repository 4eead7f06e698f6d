/*
 * Continues sending once the comment check answers. On success, unless outer.destroy() is true,
 * type 1 uploads pictures and type 2 uploads the video. Any other type sends plain text through
 * mCallBack at once, with empty media arguments, then hides the keyboard and removes the fragment.
 * On failure it only hides the loading views and shows a non-empty message, so the fragment stays
 * open.
 */
package com.rallerel.player.info.pop;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.info.comment.CommentCheck;

class SendCommentFragment$6 implements CommentCheck.CheckCallBack {
    final /* synthetic */ SendCommentFragment outer;
    final /* synthetic */ int val$type;
    final /* synthetic */ String val$title;
    final /* synthetic */ String val$content;

    SendCommentFragment$6(SendCommentFragment outer, int type, String title, String content) {
        this.outer = outer;
        this.val$type = type;
        this.val$title = title;
        this.val$content = content;
    }

    @Override
    public void succeed() {
        if (outer.destroy()) {
            return;
        } else {
            if (val$type == 1) {
                outer.sendPic(val$title, val$content);
           } else if (val$type == 2) {
                outer.sendVideo(val$title, val$content);
            } else {
                if(outer.mCallBack != null) {
                    outer.mCallBack.sendComment(val$title, val$content, 0, 0, "", "");
                    outer.hideSoftInput();
                    outer.mCallBack.removeFragment();
                }
            }
        }
    }

    @Override
    public void failed(String msg) {
        UserInterfaceHelper.setVisibility(outer.mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(outer.mLoadingProgress, View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg);
        }
    }
}
