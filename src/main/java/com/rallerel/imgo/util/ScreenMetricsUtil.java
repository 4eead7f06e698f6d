package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen sizes, bar heights, the notch and the bars' visibility for the chat-room player.
 */
public class ScreenMetricsUtil {

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return DisplayUtils.getNavigationBarHeight(context);
    }

    public static boolean hasNotch(Context context) {
        return DisplayUtils.hasDisplayCutout(context);
    }

    public static boolean isNotchScreen(Activity activity) {
        return DisplayUtils.hasDisplayCutout(activity);
    }

    private static DisplayCutout cutout(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /** The notch's depth on the left in landscape, 0 without a notch. */
    public static int getLandscapeInset(Context context) {
        DisplayCutout c = cutout(context);
        return c == null ? 0 : c.getSafeInsetLeft();
    }

    /** The notch's depth on the right in reversed landscape, 0 without a notch. */
    public static int getReverseLandscapeInset(Context context) {
        DisplayCutout c = cutout(context);
        return c == null ? 0 : c.getSafeInsetRight();
    }

    /** Hides the status and navigation bars while the view is shown (full screen play). */
    public static void hideSystemUi(View view, Context context) {
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void showSystemUi(View view, Context context) {
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void hideSystemBars(View view, Context context) {
        hideSystemUi(view, context);
    }
}
