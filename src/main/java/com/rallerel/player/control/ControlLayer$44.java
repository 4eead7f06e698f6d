/*
 * Animation-end callback that restarts recording when isRestartScreenRecord is set and otherwise
 * starts it. It then starts the indicator animation and makes mScreenRecordView the showing view.
 * Unlike its siblings, it removes no view.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;

class ControlLayer$44 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;

    ControlLayer$44(ControlLayer controlLayer) {
        super();
        this.this$0 = controlLayer;
    }

    @Override
    public void animationEnd() {
        if (this.this$0.mControlData.isRestartScreenRecord) {
            this.this$0.mMsgDispatch.msgRestartScreenRecord();
        } else {
            this.this$0.mMsgDispatch.msgStartScreenRecord();
        }
        this.this$0.mScreenRecordView.startIndicatorAnimation();
        this.this$0.mShowingView = this.this$0.mScreenRecordView;
    }
}
