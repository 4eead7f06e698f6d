package com.rallerel.player.info.pop;

import android.text.TextUtils;

import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;

/**
 * Adds an expression picture to the pending picture list, subject to the picture limit.
 */
class SendCommentFragment$5 implements ExpressionFragment.ExpressionsCallBack {
    final /* synthetic */ SendCommentFragment outer;

    SendCommentFragment$5(SendCommentFragment outer) {
        this.outer = outer;
    }

    @Override
    public void addPic(String url) {
        if(!TextUtils.isEmpty(url)){
        // Nine pictures is the cap: at nine or more, a toast is shown instead of downloading.
        if (outer.mSendPicList.size() >= 9 && outer.getContext()!= null) {
            ToastUtil.showToastShort(outer.getContext().getResources().getString(R.string.send_pic_comment_num_limit));
        } else {
            // The download runs on the shared executor, not the calling thread.
            ThreadManager.getCommonExecutorService().execute(new SendCommentFragment$5$1(this, url));
        }
        }
    }
}
