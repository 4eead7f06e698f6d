/*
 * Decides whether a video may start on its own: only when an application context exists, the video
 * id is non-empty and Wi-Fi is reported active.
 */
package com.ixvonor.gamecenter.ui.video;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.NetworkUtil;

/**
 * 自动播放检查
 */
@Deprecated
public final class AutoPlayChecker {
    /**
     * Throwing stops instantiation even through reflection.
     */
    private AutoPlayChecker() {
        throw new AssertionError();
    }

    /**
     * 是否可以自动播放
     *
     * @param videoId videoId
     * @return true可以自动播放，false反之
     */
    public static boolean canAutoPlay(String videoId) {
        // ctx为空暂时认为不能自动播放
        if (BaseApplication.getContext() == null) {
            return false;
        }

        // TextUtils.isEmpty covers both a null and an empty id.
        if (TextUtils.isEmpty(videoId)) {
            return false;
        }

        return NetworkUtil.isWifiActive();

    }
}
