package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
