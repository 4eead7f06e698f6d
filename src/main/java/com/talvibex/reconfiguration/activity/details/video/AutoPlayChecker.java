/*
 * Decides whether a video may start by itself; a single static check requires a non-empty play URL
 * and available Wi-Fi, using the context held by AppContextHolder.
 */
package com.talvibex.reconfiguration.activity.details.video;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.AppContextHolder;
import com.talvibex.utils.GHNetWorkUtils;

/**
 * 检测当前是否满足自动播放规则
 * @file AutoPlayChecker.java
 */
public final class AutoPlayChecker {

    /**
     * Throwing here stops instantiation even through reflection, since the class only offers
     * static checks.
     */
    private AutoPlayChecker() {
        throw new AssertionError();
    }

    /**
     * 当前是否可以自动播放
     * 规则：正在播放的视频Url不为空、当前connect可用、当前是wifi网络
     * @param currentPlayUrl 当前正在播放的视频url，用于判空
     * @return boolean true：可以 false：无法
     */
    public static boolean canAutoPlay(String currentPlayUrl) {
        // A null context makes the result false, and short-circuiting keeps it from reaching the
        // Wi-Fi check.
        Context ctx = AppContextHolder.getContext();
        return ctx != null && !TextUtils.isEmpty(currentPlayUrl)
            && GHNetWorkUtils.isWifiAvailable(ctx);
    }
}
