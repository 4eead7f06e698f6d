/*
 * Splash ad type: the countdown, skip view, bottom view and skip-click methods are empty hooks for
 * subclasses. simulate runs realSimulate and turns any Exception into a log entry plus a report to
 * CoreUtils.handleExceptions instead of throwing.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.support.annotation.Keep;
import android.view.MotionEvent;
import android.view.View;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * 开屏抽象类
 */
@Keep
public abstract class AdSplash extends Ad {
    /**
     * 设置倒计时
     */
    public void setCountDownTime(int time) {
    }

    /**
     * 设置跳过按钮View
     */
    public void setSkipView(View view) {
    }

    /**
     * 设置底部容器
     */
    public void setBottomView(View view) {
    }

    public void onSkipClick() {
    }

    /**
     * 模拟点击事件
     */
    protected void realSimulate(MotionEvent e) throws Exception {

    }

    /**
     * 模拟点击事件
     */
    public void simulate(MotionEvent e) {
        // With no override, realSimulate does nothing, so this call has no effect.
        try {
            realSimulate(e);
        } catch (Exception e1) {
            LogUtils.e("AdWrap", "", e1);
            CoreUtils.handleExceptions(e1);
        }
    }
}
