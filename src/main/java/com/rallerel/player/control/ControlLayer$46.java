/*
 * Animation-end callback that removes the showing panel, resets mShowingView to mNoneView and
 * calls showScreenRecordView when isShowRecorderView was true.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$46 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;
    final boolean val$isShowRecorderView;

    ControlLayer$46(ControlLayer controlLayer, boolean isShowRecorderView) {
        super();
        this.this$0 = controlLayer;
        this.val$isShowRecorderView = isShowRecorderView;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mShowingView);
        this.this$0.mShowingView = this.this$0.mNoneView;
        // The flag is fixed at construction; false only closes the panel.
        if (this.val$isShowRecorderView) {
            this.this$0.showScreenRecordView();
        }
    }
}
