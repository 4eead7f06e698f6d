/*
 * Removes the attached video. It clears mSendVideo, hides the video view and re-enables the
 * picture and expression controls.
 */
package com.rallerel.player.info.pop;

import android.view.View;

class SendCommentFragment$9 implements View.OnClickListener {
    final /* synthetic */ SendCommentFragment outer;

    SendCommentFragment$9(SendCommentFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.mSendVideo = null;
        outer.mRlVideo.setVisibility(View.GONE);
        outer.mIvSendPic.setEnabled(true);
        outer.mRlSendPic.setEnabled(true);
        outer.mIvExpression.setEnabled(true);
    }
}
