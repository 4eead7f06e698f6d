package com.rallerel.imgo.notch;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.rallerel.imgo.util.ScreenUtil;

/**
 * Screen measures for the layouts that sit around the notch and the status bar.
 */
public final class DisplayHelper {

    private DisplayHelper() {
    }

    public static int dp2px(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }

    /** The whole screen's width and height in pixels, system bars included. */
    public static int[] getRealScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
