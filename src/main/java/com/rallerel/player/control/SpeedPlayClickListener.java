/*
 * Shows the speed-play view on tap, with no network check and nothing sent to the dispatcher.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 * 控制条 倍速播放功能
 */

class SpeedPlayClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    SpeedPlayClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        controlLayer.showSpeedPlayView();
    }
}
