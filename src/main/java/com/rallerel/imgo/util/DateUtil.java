package com.rallerel.imgo.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formats of the app. "SFM" is hour-minute-second; "NONE" means without
 * separators.
 */
public class DateUtil {

    public static final String DATE_FORMAT_SFM = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_SFMH = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_FORMAT_SFM_NONE = "yyyyMMddHHmmss";
    public static final String DATE_FORMAT_SSSFM_NONE = "yyyyMMddHHmmssSSS";
    public static final String DATE_FORMAT_DATE_DHM = "MM-dd HH:mm";
    public static final String PATTERN_FILE = "yyyyMMdd_HHmmss";

    public static String getTime(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    public static String getTime(long timeMs) {
        return getTime(timeMs, DATE_FORMAT_SFM);
    }

    public static String getTimeSFM(long timeMs) {
        return getTime(timeMs, DATE_FORMAT_SFM);
    }

    public static String getTimeSFMH(long timeMs) {
        return getTime(timeMs, DATE_FORMAT_SFMH);
    }

    public static String getTimeSSSFMH(long timeMs) {
        return getTime(timeMs, DATE_FORMAT_SFMH);
    }

    public static String getTimeSFMNone(long timeMs) {
        return getTime(timeMs, DATE_FORMAT_SFM_NONE);
    }

    public static String getCurrentTime(String pattern) {
        return getTime(System.currentTimeMillis(), pattern);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return getCurrentTime(DATE_FORMAT_SFM);
    }

    public static String getCurrentTime(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String formatNow(String pattern) {
        return getCurrentTime(pattern);
    }

    /** The time of "yyyy-MM-dd HH:mm:ss" in milliseconds, 0 when it does not parse. */
    public static long formatTimeSFM(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT_SFM, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Seconds from the first to the second "yyyy-MM-dd HH:mm:ss" time. */
    public static long getDiffTimeSecond(String from, String to) {
        return (formatTimeSFM(to) - formatTimeSFM(from)) / 1000L;
    }

    public static boolean isSameDate(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Today as yyyyMMdd. */
    public static int getCurrentDateToInt() {
        return Integer.parseInt(getCurrentTime("yyyyMMdd"));
    }

    /** A duration in seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatVodTime(int seconds) {
        seconds = Math.max(0, seconds);
        int h = seconds / 3600;
        int m = (seconds / 60) % 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatVodTime(String seconds) {
        return formatVodTime(NumericUtil.parseInt(seconds, 0));
    }

    /** A duration in milliseconds as "hh:mm:ss". */
    public static String formatTime(long ms) {
        long seconds = Math.max(0, ms / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** A watched time in seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatTimeNew(int seconds) {
        return formatVodTime(seconds);
    }

    public static String formatTimeNew(long seconds) {
        return formatVodTime((int) seconds);
    }

    public static String formatTimeNew(String seconds) {
        return formatVodTime(seconds);
    }

    /** The bucket that a buffering time (ms) falls in, for the analytics: "0-1s", "1-3s"... */
    public static String getUmengPlayInfoBufferTime(long ms) {
        if (ms < 1000) {
            return "0-1s";
        } else if (ms < 3000) {
            return "1-3s";
        } else if (ms < 5000) {
            return "3-5s";
        } else if (ms < 10000) {
            return "5-10s";
        }
        return "10s+";
    }
}
