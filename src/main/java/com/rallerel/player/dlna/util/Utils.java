/*
 * Null checks, and conversion between milliseconds and an "HH:mm:ss" string.
 */
package com.rallerel.player.dlna.util;

import com.rallerel.imgo.util.NumericUtil;

import java.util.Formatter;
import java.util.Locale;

public class Utils {
    
    public static boolean isNull(Object obj) {
        return obj == null;
    }
    
    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }


    /**
     * Truncates to whole seconds and never wraps hours: 3725000 ms gives seconds 3725, minutes 62
     * and hours 1, so "01:02:05".
     */
    public static String getStringTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int remainderSeconds = seconds % 60;
        int minutes = seconds / 60;
        int remainderMinutes = minutes % 60;
        int hours = minutes / 60;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new java.util.Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, remainderMinutes, remainderSeconds).toString();
    }

    /**
     * Reverses getStringTime: "01:02:05" gives (3600 + 120 + 5) * 1000 = 3725000. Null or fewer
     * than three fields give 0, and fields after the third are ignored.
     */
    public static int getIntTime(String time) {
        int milliseconds = 0;
        if (!Utils.isNull(time)) {
            String[] values = time.split(":");
            if(values.length >= 3)
            milliseconds = (NumericUtil.parseInt(values[0]) * 3600
                    + NumericUtil.parseInt(values[1]) * 60
                    + NumericUtil.parseInt(values[2])) * 1000;
        }
        return milliseconds;
    }
}
