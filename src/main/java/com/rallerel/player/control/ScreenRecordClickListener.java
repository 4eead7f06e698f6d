/*
 * Starts screen recording on tap. The tap is ignored offline or while isScreenRecordEnable is
 * false. The flag is cleared before dispatch, so repeat taps do nothing until something sets it
 * again. Speed then resets to 1.0 when the speed view exists.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 * 录屏点击事件
 */
class ScreenRecordClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    ScreenRecordClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        if (controlLayer.noNetToast() || !controlLayer.mControlData.isScreenRecordEnable) {
            return;
        }
        controlLayer.mControlData.isScreenRecordEnable = false;
        controlLayer.mMsgDispatch.msgClickScreenRecord();
        if (controlLayer.mSpeedPlayView != null) {
            controlLayer.mSpeedPlayView.autoChangeSpeed(1.0F);
        }
    }
}
