/*
 * Opens the film share view on tap and notifies the dispatcher. Offline taps stop at the toast,
 * and isScreenShot is reset to false before the view is shown.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 * 转发点击事件
 */
class ShareClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    ShareClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        if (controlLayer.noNetToast()) {
            return;
        }
        controlLayer.mControlData.isScreenShot = false;
        controlLayer.showFilmShareView();
        controlLayer.mMsgDispatch.msgClickShare();
    }
}
