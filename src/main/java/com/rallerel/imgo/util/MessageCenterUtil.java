/*
 * Turns a past timestamp in milliseconds into a localized "time ago" string, picking the smallest
 * unit bound that covers the elapsed time.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.base.R;
import com.rallerel.imgo.BaseApplication;

public final class MessageCenterUtil {

    private MessageCenterUtil() {}

    private static final long ONE_MIN = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MIN;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    /**
     * A month is counted as 30 days and a year as 12 such months, 360 days.
     */
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 12 * ONE_MONTH;

    @NonNull
    public static String getTimeDesc(final long time) {
        final Context context = BaseApplication.getContext();
        final long now = System.currentTimeMillis();
        // Timestamps at or after the current time also read as now, so a negative duration never
        // reaches the divisions below.
        if (now <= time) {
            return context.getString(R.string.message_center_time_desc_now);
        }
        final long during = now - time;
        if (during <= ONE_MIN) {
            return context.getString(R.string.message_center_time_desc_now);
        } else if (during <= ONE_HOUR) {
            // Bounds are inclusive and counts truncate: exactly 60 minutes gives 60 minutes, 90
            // minutes gives 1 hour, and 400 days gives 1 year.
            final long count = during / ONE_MIN;
            return context.getString(R.string.message_center_time_desc_min, String.valueOf(count));
        } else if (during <= ONE_DAY) {
            final long count = during / ONE_HOUR;
            return context.getString(R.string.message_center_time_desc_hour, String.valueOf(count));
        } else if (during <= ONE_MONTH) {
            final long count = during / ONE_DAY;
            return context.getString(R.string.message_center_time_desc_day, String.valueOf(count));
        } else if (during <= ONE_YEAR) {
            final long count = during / ONE_MONTH;
            return context.getString(R.string.message_center_time_desc_month, String.valueOf(count));
        } else {
            final long count = during / ONE_YEAR;
            return context.getString(R.string.message_center_time_desc_year, String.valueOf(count));
        }
    }
}
