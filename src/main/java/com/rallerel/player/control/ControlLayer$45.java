/*
 * Animation-end callback that removes the showing panel, resets mShowingView to mNoneView and, if
 * requested at construction, opens the screen recorder with mScreenRecordGifPath.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$45 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;
    final boolean val$isShowShareView;

    ControlLayer$45(ControlLayer controlLayer, boolean isShowShareView) {
        super();
        this.this$0 = controlLayer;
        this.val$isShowShareView = isShowShareView;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mShowingView);
        this.this$0.mShowingView = this.this$0.mNoneView;
        // The gif path is read from mControlData when the animation ends, not when the callback
        // was created.
        if (this.val$isShowShareView) {
            this.this$0.showScreenRecorder(this.this$0.mControlData.mScreenRecordGifPath);
        }
    }
}
