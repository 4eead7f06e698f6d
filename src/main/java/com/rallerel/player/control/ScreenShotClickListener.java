/*
 * Requests a screenshot from the dispatcher, passing whether the barrage switch is open.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 * 截屏点击事件
 */

class ScreenShotClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    ScreenShotClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted one are dropped. The time is stamped before the
        // network check, so an offline tap still restarts the window.
        if ((System.currentTimeMillis() - controlLayer.mLastClickTime) < 1000) {
            return;
        }

        controlLayer.mLastClickTime = System.currentTimeMillis();
        if (controlLayer.noNetToast()) {
            return;
        }
        controlLayer.mMsgDispatch.msgClickScreenShot(controlLayer.mControlData.isBarrageSwitchOpen);
    }
}
