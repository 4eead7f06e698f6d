package com.peltario.epubreader;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions of the reader.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * metrics(context).density + 0.5F);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5F);
    }

    /** Dips to pixels, unrounded. */
    public static float toPixels(Context context, float dip) {
        return dip * metrics(context).density;
    }

    /** A text size in pixels as the sp that TextView.setTextSize takes. */
    public static float scaleTextSize(Context context, float px) {
        return px / metrics(context).scaledDensity;
    }
}
