package com.sollalix.zhuishushenqi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the plug-in's screens show them.
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** e.g. "2018-03-05 14:07:09". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** How long ago a book was updated: "刚刚", "5分钟前", "3小时前", "2天前", or its date after a month. */
    public static String formatUpdated(Date updated) {
        long ago = System.currentTimeMillis() - updated.getTime();
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(updated);
    }

    /** A remaining time in milliseconds as "剩余1天2小时" or "剩余3小时5分钟". */
    public static String formatTimeRemaining(long remaining) {
        if (remaining <= 0) {
            return "";
        }
        if (remaining >= DAY) {
            return "剩余" + remaining / DAY + "天" + remaining % DAY / HOUR + "小时";
        }
        return "剩余" + remaining / HOUR + "小时" + remaining % HOUR / MINUTE + "分钟";
    }
}
