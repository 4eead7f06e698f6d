/*
 * Keeps the barrage on/off switch in step with the control layer. It stores the checked state in
 * the shared control data, hides or shows the add-barrage entrance, notifies the dispatcher and
 * reports the toggle.
 */
package com.rallerel.player.control;

import android.view.View;
import android.widget.CompoundButton;

import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.center.PlayerCenter;

/**
 * 弹幕开关点击事件
 */
class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ControlLayer controlLayer;

    BarrageSwitchListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        controlLayer.mControlData.isBarrageSwitchOpen = isChecked;
        BarrageHelper.saveLog("onCheckedChanged(), isBarrageSwitchOpen : " + controlLayer.mControlData.isBarrageSwitchOpen);
        // Turning the switch off always hides the add button, but the settings guide and barrage
        // bubble are hidden only in fullscreen.
        if (!isChecked) {
            controlLayer.mIvAddBarrage.setVisibility(View.GONE);
            if (PlayerCenter.isFullscreen()) {
                //隐藏气泡
                controlLayer.hideSettingsUserGuide();
                controlLayer.hideBarrageBubble();
            }
        } else {
            controlLayer.showBarrageEntrance();
        }

        controlLayer.mMsgDispatch.msgBarrageChecked(isChecked);
        controlLayer.mControlData.reportClickEvent(51,
                "bartype=" + (isChecked ? 2 : 1));  //	1表示关闭，2表示打开 【弹幕操作统计上报】
        // The no-network toast is shown only when switching on, after the change is already
        // dispatched, so the switch still turns on offline.
        if (isChecked) {
            controlLayer.noNetToast();
        }
    }
}
