package com.rallerel.imgo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date texts of the older screens and their logs, on top of {@link DateUtil}: times as
 * "yyyy-MM-dd HH:mm:ss", days as "yyyy-MM-dd", log files named by {@link #FILE_NAME_FORMAT}.
 */
public class DateUtils {

    public static final String FILE_NAME_FORMAT = "yyyy-MM-dd";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String format(long timeMs, String pattern) {
        return DateUtil.getTime(timeMs, pattern);
    }

    public static String formatTime(long timeMs) {
        return DateUtil.getTime(timeMs, DateUtil.DATE_FORMAT_SFM);
    }

    public static String formatDateTime(long timeMs) {
        return DateUtil.getTime(timeMs, DateUtil.DATE_FORMAT_SFMH);
    }

    public static String formatDate(long timeMs) {
        return DateUtil.getTime(timeMs, DATE_FORMAT);
    }

    public static String getToday() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis());
    }

    public static String getCurrentTimeStr() {
        return getCurrentTime();
    }

    public static String getNow() {
        return getCurrentTime();
    }

    /** Seconds from one "yyyy-MM-dd HH:mm:ss" time to the other. */
    public static long getSecondsBetween(String from, String to) {
        return DateUtil.getDiffTimeSecond(from, to);
    }

    /** Whole hours from one "yyyy-MM-dd HH:mm:ss" time to the other. */
    public static int getInterval(String from, String to) {
        return (int) (getSecondsBetween(from, to) / 3600L);
    }

    /** The time of a log file's name ({@link #FILE_NAME_FORMAT}, ".log" after it); 0 when it does not parse. */
    public static long parseTime(String fileName) {
        int dot = fileName.indexOf('.');
        String day = dot < 0 ? fileName : fileName.substring(0, dot);
        try {
            return new SimpleDateFormat(FILE_NAME_FORMAT, Locale.getDefault()).parse(day).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
