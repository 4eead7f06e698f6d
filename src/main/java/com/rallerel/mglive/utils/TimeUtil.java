/*
 * Reads the current day of the month (1 to 31) from a default-time-zone Calendar and logs it
 * before returning it.
 */
package com.rallerel.mglive.utils;

import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static int getCurrentTime() {
        int ImageName;
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        Logger.e("time", "" + now.get(Calendar.DAY_OF_MONTH));
        ImageName = now.get(Calendar.DAY_OF_MONTH);
        return ImageName;
    }

}
