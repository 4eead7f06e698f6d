/*
 * Tells the dispatcher, opens the settings panel, and resets playback speed to 1.0 only once the
 * clip change has finished.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 * 设置点击事件
 */
class SettingClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    SettingClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        controlLayer.mMsgDispatch.msgClickSetting();
        controlLayer.showSettingsPanelView();
        if (controlLayer.mControlData.isClipChangeFinish) {
            controlLayer.mSpeedPlayView.autoChangeSpeed(1.0F);
        }
    }
}
