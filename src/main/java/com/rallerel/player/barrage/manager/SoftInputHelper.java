/*
 * Stores the measured soft keyboard height per screen orientation, keeping a copy in static fields
 * and persisting it in preferences, and gives the screen height for each orientation. Heights are
 * keyed by the Configuration orientation constants; any other orientation is ignored on save and
 * yields NON on read.
 */
package com.rallerel.player.barrage.manager;

import android.content.Context;
import android.content.res.Configuration;

import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;

public class SoftInputHelper {

    // 保存键盘高度信息
    private static final String EXTRA_SOFT_INPUT_HEIGHT_LANDSCAPE = "com.rallerel.player.barrage.manager.EXTRA_SOFT_INPUT_HEIGHT_LANDSCAPE";
    private static final String EXTRA_SOFT_INPUT_HEIGHT_PORTRAIT = "com.rallerel.player.barrage.manager.EXTRA_SOFT_INPUT_HEIGHT_PORTRAIT";

    /**
     * Marker for a height that is unknown or was never saved.
     */
    public static final int NON = -1;

    public static int sSoftInputHeightLandscape = NON;

    public static int sSoftInputHeightPortrait = NON;

    /**
     * Reads preferences only, not the static fields, and returns NON when nothing was stored.
     */
    public static int getSoftInputHeight(int type) {
        int value = NON;
        switch (type) {
            case Configuration.ORIENTATION_LANDSCAPE:
                value = PreferencesUtil.getInt(EXTRA_SOFT_INPUT_HEIGHT_LANDSCAPE, NON);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                value = PreferencesUtil.getInt(EXTRA_SOFT_INPUT_HEIGHT_PORTRAIT, NON);
                break;
            default:
                break;
        }
        return value;
    }

    public static void saveSoftInputHeight(int type, int value) {
        switch (type) {
            case Configuration.ORIENTATION_LANDSCAPE:
                sSoftInputHeightLandscape = value;
                // The static field updates at once while the preference write is asynchronous.
                PreferencesUtil.putIntAsync(EXTRA_SOFT_INPUT_HEIGHT_LANDSCAPE, value);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                sSoftInputHeightPortrait = value;
                PreferencesUtil.putIntAsync(EXTRA_SOFT_INPUT_HEIGHT_PORTRAIT, value);
                break;
            default:
                break;
        }
    }

    public static int getScreenHeightPortrait(Context context) {
        // The larger side is the portrait height regardless of current orientation; a 1080x2340
        // screen gives 2340 here and 1080 for landscape.
        return Math.max(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }

    public static int getScreenHeightLandscape(Context context) {
        return Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }

}
