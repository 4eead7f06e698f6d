package com.renvivel.mgutil;

import android.content.Context;

/**
 * Converts between dp and pixels for the ad SDK's layouts.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        if (context == null) {
            return (int) px;
        }
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
