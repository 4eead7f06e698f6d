package com.cyvenor.data.aphone.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the analytics events.
 */
public final class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /** The time as yyyyMMddHHmmss (no separators). */
    public static String getTimeSFMNone(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
