// Stand-in for the LeCloud CDE SDK's StringUtils (com.letv.pp.utils, not served): empty texts and a
// span of milliseconds as H:MM:SS.
package com.letv.pp.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String formatTime2(long millis) {
        long seconds = millis / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
