/*
 * Computes the epoch-millisecond timestamp for a given time of day on the current date, in the
 * device's default time zone.
 */
package com.ixvonor.gamecenter.util;

import java.util.Calendar;
import java.util.Date;

public class TimestampUtil {

    private TimestampUtil() {
    }

    /**
     * 获得指定时间当天的时间戳
     */
    public static long pointTimeStamp(int hour, int minute, int second) {
        long dayTimeStamp = 0;
        try {
            // The default Calendar is lenient, so out-of-range fields roll over; for example, hour
            // 25 gives 01:00:00 on the next day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            // Zeroing milliseconds makes repeated calls on the same day with the same arguments
            // return an identical value; (8, 30, 0) gives today 08:30:00.000 local time.
            calendar.set(Calendar.MILLISECOND, 0);
            dayTimeStamp = calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 if any step threw, so callers cannot tell a failure apart from the epoch itself.
        return dayTimeStamp;
    }
}
