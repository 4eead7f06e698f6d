package com.rallerel.mpdt.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** A moment as the reports write it: yyyyMMddHHmmss in local time. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(timeMillis));
    }
}
