/*
 * Calls the control layer's screenshot handler with false on each tap, with no network check or
 * click throttling.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 * 处理截屏
 */

class HandleScreenshotClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    HandleScreenshotClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        controlLayer.handleScreenshot(false);
    }
}
