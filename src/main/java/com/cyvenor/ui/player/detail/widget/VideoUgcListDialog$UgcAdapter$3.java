/*
 * Handles the result of the follow or unfollow request sent by the adapter's requestFollow. The
 * bean's followed flag is left unchanged until success arrives, so the operation just done is the
 * negation of the current flag. On success the callback shows the matching toast, flips the flag
 * and redraws the row's button. On failure it shows the returned message and leaves both bean and
 * button as they were.
 */
package com.cyvenor.ui.player.detail.widget;

import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.ui.personalhomepage.entity.FansFollowFantuanAddOrRemoveEntity;

class VideoUgcListDialog$UgcAdapter$3 extends ImgoHttpCallBack<FansFollowFantuanAddOrRemoveEntity> {
    final VideoUgcListDialog.UgcAdapter this$1;
    final TextView val$followView;
    final UgcBean val$ugcBean;

    VideoUgcListDialog$UgcAdapter$3(VideoUgcListDialog.UgcAdapter this$1, UgcBean ugcBean, TextView textView) {
        this.this$1 = this$1;
        this.val$ugcBean = ugcBean;
        this.val$followView = textView;
    }

    @Override
    public void success(FansFollowFantuanAddOrRemoveEntity result) {
        // Example: isFollowed() returning false means a follow was sent, so followOp is true and
        // the follow-success toast is shown.
        boolean followOp = !this.val$ugcBean.isFollowed();
        if (followOp) {
            ToastUtil.showToastShort(R.string.toast_follow_success);
        } else {
            ToastUtil.showToastShort(R.string.toast_success_removefollow);
        }
        this.val$ugcBean.setFollowed(followOp);
        this.this$1.updateFollow(this.val$followView, this.val$ugcBean);
    }

    @Override
    public void failed(FansFollowFantuanAddOrRemoveEntity result, int responseCode, int errorCode, String msg, Throwable ex) {
        super.failed(result, responseCode, errorCode, msg, ex);
        ToastUtil.showToastShort(msg);
    }
}
