/*
 * Callback for the speed-play notify view. onChange lowers playback speed when mTimeDeltaFlag is
 * set or the definition is already at mLowestDef; otherwise it switches to mLowerDef. onClose
 * hides the view and clears the bottom-sheet flag.
 */
package com.rallerel.player.control;

import com.rallerel.player.control.view.SpeedPlayNotifyView;

class ControlLayer$5 implements SpeedPlayNotifyView.ICallback {
    final ControlLayer this$0;

    ControlLayer$5(ControlLayer this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onChange() {
        if (this.this$0.mControlData.mTimeDeltaFlag) {
            this.this$0.mControlData.changeToLowerSpeed();
            // Clearing the flag means the next onChange goes to the definition branch, unless the
            // definition is already at mLowestDef.
            this.this$0.mControlData.mTimeDeltaFlag = false;
            this.this$0.mControlData.isShowBottomSheetViewNext = false;
        } else if (this.this$0.mControlData.mCurDef > this.this$0.mControlData.mLowestDef) {
            // Keeps mLastDef as the definition that was playing before the switch.
            this.this$0.mControlData.mLastDef = this.this$0.mControlData.mCurDef;
            this.this$0.mMsgDispatch.msgChangeDefinition(this.this$0.mControlData.mLowerDef);
            // mCurDef is updated right after the dispatch, so a later onChange compares the new
            // definition with mLowestDef.
            this.this$0.mControlData.mCurDef = this.this$0.mControlData.mLowerDef;
            this.this$0.hideSpeedPlayNotifyView();
        } else {
            this.this$0.mControlData.changeToLowerSpeed();
        }
    }

    @Override
    public void onClose() {
        this.this$0.mControlData.isShowBottomSheetViewNext = false;
        this.this$0.hideSpeedPlayNotifyView();
    }
}
