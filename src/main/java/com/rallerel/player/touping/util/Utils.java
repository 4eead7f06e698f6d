/*
 * Null checks plus conversion between millisecond ints and "HH:MM:SS" strings, in both directions.
 */
package com.rallerel.player.touping.util;

import com.rallerel.imgo.util.NumericUtil;

import java.util.Formatter;
import java.util.Locale;

public class Utils {

    public static boolean isNull(Object obj) {
        return null == obj;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * Integer division drops sub-second milliseconds and hours never wrap: 3725999 ms gives 3725
     * s, so hours 1, minutes 62 % 60 = 2, seconds 5, formatted "01:02:05".
     */
    public static String getStringTime(int mSec) {
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        int totalSeconds = mSec / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        stringBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Returns 0 for null or for fewer than three colon parts, and ignores any parts after the
     * third. "01:02:05" gives (3600 + 120 + 5) * 1000 = 3725000.
     */
    public static int getIntTime(String stringTime) {
        int intTime = 0;
        if (!Utils.isNull(stringTime)) {
            String[] parts = stringTime.split(":");
            if (parts.length >= 3) {
                int hours = NumericUtil.parseInt(parts[0]);
                int minutes = NumericUtil.parseInt(parts[1]);
                int seconds = NumericUtil.parseInt(parts[2]);
                intTime = (hours * 3600 + minutes * 60 + seconds) * 1000;
            }
        }
        return intTime;
    }

}
