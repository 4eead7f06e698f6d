/*
 * Toggles pause and play through the control layer, then passes 5000 ms to sendShowMessage once
 * the toggle is done.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 *  开始播放的点击事件
 */
class PausePlayClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    PausePlayClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        controlLayer.doPausePlay();
        controlLayer.sendShowMessage(5000);
    }
}
