/*
 * Interstitial ad type: subclasses override realDisableX, and callers use disableX, which runs it
 * and turns any Exception into a log entry plus a report to CoreUtils.handleExceptions instead of
 * throwing.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;
import android.support.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * 插屏抽象类
 */
@Keep
public abstract class AdInterstitial extends Ad {
    /**
     * 设置响应事件的acitivity载体
     */
    public void setActivity(Activity activity) {
    }

    /**
     * 关闭当前插屏
     * 真实实现
     */
    protected void realDisableX() {
    }

    /**
     * 关闭当前插屏
     * 调用真实实现
     */
    public void disableX() {
        // Only Exception is caught, so Errors still reach the caller; with no override,
        // realDisableX does nothing.
        try {
            realDisableX();
        } catch (Exception e) {
            LogUtils.e("AdWrap", "", e);
            CoreUtils.handleExceptions(e);
        }
    }
}
