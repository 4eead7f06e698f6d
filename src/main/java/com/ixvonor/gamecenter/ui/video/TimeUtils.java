/*
 * Formats a millisecond position as a clock string, reusing one Formatter per instance, so an
 * instance must not be shared across threads.
 */
package com.ixvonor.gamecenter.ui.video;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    public TimeUtils() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    @WithTryCatchRuntime
    public String stringForTime(int timeMs) {
        // Integer division drops leftover milliseconds: 3725999 ms gives 3725 s, shown as 1:02:05;
        // 65000 ms shows 01:05.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to this builder, so it must be cleared first.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
