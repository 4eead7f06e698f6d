package com.cyvenor.ui.history.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Helpers of the watch-history list.
 */
public final class HistoryUtil {

    private HistoryUtil() {
    }

    /** Shows the device a record was watched on (phone, pad, PC, TV) left of the watch time. */
    public static void setTvLeftDrawable(Context context, TextView textView, int drawableRes) {
        if (context == null || textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
