package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.common.lib.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reader's reading time of the day, counted by the reader's refresh timer: after each
 * getCacheTimeBase of reading the day earns a red packet.
 */
public class ReadTimeUtil {

    /** The reading time that earns one red packet (30 minutes). */
    public static long getCacheTimeBase(Context context) {
        return AppUtil.get(context, "read_time_base", 30 * 60 * 1000L);
    }

    /** How often the reading time is counted (one minute). */
    public static long getRefreshInterval(Context context) {
        return AppUtil.get(context, "read_time_refresh_interval", 60 * 1000L);
    }

    /** Adds the time to today's reading time and returns today's total. */
    public static long addReadTime(Context context, long time) {
        String key = "read_time_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        long total = AppUtil.get(context, key, 0L) + time;
        AppUtil.put(context, key, total);
        return total;
    }
}
