package com.rallerel.common.player;

import android.content.Context;
import android.provider.Settings;

public class DisplayUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when the user locked the screen rotation (auto-rotate off). */
    public static boolean isSystemRotationLocked(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
