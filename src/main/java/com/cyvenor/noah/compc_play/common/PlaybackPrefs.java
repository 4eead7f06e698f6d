package com.cyvenor.noah.compc_play.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.rallerel.imgo.BaseApplication;

/**
 * The short-video player's settings: whether the FAQ card's result tip was dismissed and whether
 * the user page's notice was shown (both kept on the device), and whether the standalone app may
 * play its lists, once the recommended-follow popup has shown in this run.
 */
public final class PlaybackPrefs {
    private static final String PREFS = "noah_playback";
    private static final String KEY_TIP_SHOWN = "faq_tip_shown";
    private static final String KEY_USER_NOTICE_SHOWN = "user_notice_shown";

    private PlaybackPrefs() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isTipShown() {
        return prefs().getBoolean(KEY_TIP_SHOWN, false);
    }

    public static void setTipShown() {
        prefs().edit().putBoolean(KEY_TIP_SHOWN, true).apply();
    }

    /** Whether the user page's one-time notice on its activity tab was shown (kept on the device). */
    public static boolean isUserNoticeShown() {
        return prefs().getBoolean(KEY_USER_NOTICE_SHOWN, false);
    }

    public static void setUserNoticeShown() {
        prefs().edit().putBoolean(KEY_USER_NOTICE_SHOWN, true).apply();
    }

    public static boolean isAllowed() {
        return PlaySessionFlags.isRecommendShown();
    }
}
