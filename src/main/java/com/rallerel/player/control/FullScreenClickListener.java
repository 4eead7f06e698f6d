/*
 * Forwards the fullscreen tap straight to the dispatcher with no network check, so it also works
 * offline.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 * 全屏事件
 */
class FullScreenClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    FullScreenClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        controlLayer.mMsgDispatch.msgClickFullScreen();
    }
}
