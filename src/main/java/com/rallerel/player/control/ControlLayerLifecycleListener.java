/*
 * Ties the control layer to page lifecycle events. Resume starts the orientation and rotation
 * observers and restores the auto-stop timer. Pause stops them and saves the timer state to
 * preferences, and destroy releases the control data. State passes through the control layer's
 * fields and three preference keys: onPause writes the type, pause time and remaining tick time
 * that the next onResume reads back.
 */
package com.rallerel.player.control;

import android.app.Activity;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.center.BasePageLifecycleListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class ControlLayerLifecycleListener extends BasePageLifecycleListener {
    final ControlLayer controlLayer;

    ControlLayerLifecycleListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        //监听横竖屏
        controlLayer.mOrientationEventListener.enable();
        controlLayer.mControlData.rotationObserver.startObserver();

        //视频定时关闭恢复
        controlLayer.mControlData.mAutoStopType = PreferencesUtil.getInt("sp_key_auto_stop_close_type", 2);
        controlLayer.mMsgDispatch.msgAutoStopType(controlLayer.mControlData.mAutoStopType);
        if (controlLayer.mControlData.mAutoStopType == 2) {
            return;
        }
        if (controlLayer.mControlData.mAutoStopType != 3) {
            controlLayer.mControlData.mCurTime = System.currentTimeMillis();
            controlLayer.mControlData.mPauseTime = PreferencesUtil.getLong("sp_key_auto_stop_pause_time", 0L);
            // Saved state is honoured for 3,600,000 ms. For example, a resume at pause time +
            // 3,599,999 restarts the countdown, while one at pause time + 3,600,001 falls back to
            // type 2 and dispatches it again.
            if (controlLayer.mControlData.mCurTime - controlLayer.mControlData.mPauseTime <= 3600000L) {
                //距离上次时间在60min内
                // countdown
                controlLayer.mSettingPanelView.checkAutoStopType(controlLayer.mControlData.mAutoStopType);
                controlLayer.mPortraitSettingsPanelView.checkAutoStopType(controlLayer.mControlData.mAutoStopType);
                // The old timer is released before the field is overwritten with a new one.
                controlLayer.mControlData.releaseCountDownTimer();
                // Types 4 and 5 read the saved remaining time, defaulting to 1,800,000 and
                // 3,600,000 ms; any other type reuses whatever mTickTime already holds.
                if (controlLayer.mControlData.mAutoStopType == 4) {
                    controlLayer.mControlData.mTickTime = PreferencesUtil.getLong("sp_key_auto_stop_tick_time", 30 * 60 * 1000L);
                } else if (controlLayer.mControlData.mAutoStopType == 5) {
                    controlLayer.mControlData.mTickTime = PreferencesUtil.getLong("sp_key_auto_stop_tick_time", 60 * 60 * 1000L);
                }
                controlLayer.mControlData.mCountDownTimer = controlLayer.mControlData.newCountDownTimer(controlLayer.mControlData.mTickTime);
                controlLayer.mControlData.mCountDownTimer.start();
            } else {
                controlLayer.mControlData.mAutoStopType = 2;
                controlLayer.mSettingPanelView.checkAutoStopType(controlLayer.mControlData.mAutoStopType);
                controlLayer.mPortraitSettingsPanelView.checkAutoStopType(controlLayer.mControlData.mAutoStopType);
                controlLayer.mMsgDispatch.msgAutoStopType(controlLayer.mControlData.mAutoStopType);
            }
        } else {
            controlLayer.mSettingPanelView.checkAutoStopType(controlLayer.mControlData.mAutoStopType);
            controlLayer.mPortraitSettingsPanelView.checkAutoStopType(controlLayer.mControlData.mAutoStopType);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        //定时关闭记录onPause的时间和剩余多少时间(onPause时间)
        controlLayer.mOrientationEventListener.disable();
        controlLayer.mControlData.rotationObserver.stopObserver();
        controlLayer.hideSeekPreviewWindow();
        // The pause timestamp and remaining tick time are written asynchronously so the next
        // onResume can measure how long the page was away.
        controlLayer.mControlData.mPauseTime = System.currentTimeMillis();
        PreferencesUtil.putIntAsync("sp_key_auto_stop_close_type", controlLayer.mControlData.mAutoStopType);
        PreferencesUtil.putLongAsyn("sp_key_auto_stop_pause_time", controlLayer.mControlData.mPauseTime);
        PreferencesUtil.putLongAsyn("sp_key_auto_stop_tick_time", controlLayer.mControlData.mTickTime);
        if (controlLayer.mControlData.mCountDownTimer != null) {
            controlLayer.mControlData.mCountDownTimer.pause();
        }
        Activity activity = AppBaseInfoUtil.getActivity(controlLayer.mContext);
        // When the activity is finishing, control data is released already at pause, and onDestroy
        // releases it again.
        if (activity != null && activity.isFinishing()) {
            if (controlLayer.mControlData != null) {
                controlLayer.mControlData.release();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Type 3 is not kept past destroy: the stored type is reset to 2, so a later resume starts
        // without it.
        if (controlLayer.mControlData.mAutoStopType == 3) {
            PreferencesUtil.putIntAsync("sp_key_auto_stop_close_type", 2);
        }
        super.onDestroy();
        if (controlLayer.mControlData != null) {
           controlLayer.mControlData.release();
           controlLayer.mControlData.finishAdLoader();
        }
    }
}
