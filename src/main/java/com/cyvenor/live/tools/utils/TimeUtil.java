/*
 * Returns the current day of the month (1 to 31) in the default time zone, logging it under the
 * tag "time" before returning it.
 */
package com.cyvenor.live.tools.utils;

import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static int getCurrentTime() {
        long now = System.currentTimeMillis();
        Date data = new Date(now);
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        Logger.e("time", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        return cal.get(Calendar.DAY_OF_MONTH);
    }

}
