/*
 * On each tick, an online report is posted if DeviceInfo says one is due. onFinish does nothing,
 * so reports stop once the total time has passed.
 */
package com.rallerel.imgo.activity;

import android.os.CountDownTimer;

import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.StatisticsReporter;

/**
 * 定时上报设备状态
 */
class MainStatusTimer extends CountDownTimer {

    public MainStatusTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (DeviceInfo.shouldReportOnline())
            StatisticsReporter.postOnlineStatistics();
    }

    @Override
    public void onFinish() {
    }
}
