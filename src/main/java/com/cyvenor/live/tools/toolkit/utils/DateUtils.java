/*
 * Static helpers that convert between text dates, Calendar objects and epoch milliseconds, and
 * build string lists of years, months and days for date pickers. Parsing and formatting create a
 * new SimpleDateFormat on each call and use the default locale and time zone, so results follow
 * device settings. date2long and long2Date share the yyyy-MM-dd HH:mm:ss pattern. The 0 that
 * date2long returns on failure is the same value isTimeDistanceNow treats as no time.
 */
package com.cyvenor.live.tools.toolkit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String STYLE_FULL_DATE = "yyyy-MM-dd HH:mm:ss";

    private static final String STYLE_FULL_DATE_1 = "yyyy-MM-dd-HH-mm-ss";

    private static final String STYLE_FULL_YMD_DATE = "yyyy-MM-dd";

    private static final String STYLE_FULL_YMD_DATE_1 = "dd-MM-yyyy";

    private static final String STYLE_FULL_YMD_DATE_2 = "yyyy/MM/dd";

    private static final int MIN_YEAR = 1900;

    /**
     * Durations in milliseconds. The products are computed in int and still fit; DAYS is
     * 24*60*60*1000 = 86,400,000.
     */
    public static final long SECONDS = 1000;
    public static final long MINUTES = 60 * 1000;
    public static final long HOURS = 60 * 60 * 1000;
    public static final long DAYS = 24 * 60 * 60 * 1000;

    /**
     * 判断指定时间距离现在是否超过N天
     * true则时间距离现在大于N天
     * false则时间距离现在不大于N天，或时间为0
     * @param millis 时间（毫秒）
     * @param Ndays  天数
     */
    public static boolean isTimeDistanceNow(long millis, int Ndays) {
        // Zero is read as no time set, so it is never reported as distant even though it lies far
        // in the past.
        if (millis == 0) {
            return false;
        }
        // Ndays is widened to long by the multiplication with DAYS. For example, Ndays 2 needs
        // more than 172,800,000 ms elapsed, and a future millis gives a negative difference and
        // false.
        return System.currentTimeMillis() - millis > Ndays*DAYS;
    }

    /**
     * 获得日期相对一周第一天的序号，差值为0时返回7
     */
    public static int getDayOfWeek(Date dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();

        // Adding 7 keeps the difference non-negative before the modulo. With Sunday as the first
        // day (Calendar value 1), a Sunday gives 0 and is returned as 7, a Monday gives 1 and a
        // Saturday 6, so the result is always 1..7.
        int date = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        if (date != 0) {
            return date;
        } else {
            return 7;
        }
    }

    /**
     * String参数转换Calendar
     *
     * @throws ParseException
     */
    public static Calendar date2Calendar(String date) throws ParseException {
        // Only a leading yyyy-MM-dd date is read, so the Calendar's time fields are midnight in
        // the default time zone. A string that does not fit throws ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(STYLE_FULL_YMD_DATE,
                Locale.getDefault());
        Date parse = simpleDateFormat.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse);
        return calendar;
    }

    /**
     * 将时间转换成毫秒，解析失败返回0
     */
    public static long date2long(String strDate) {
        long millis = 0;
        SimpleDateFormat s = new SimpleDateFormat(STYLE_FULL_DATE, Locale.getDefault());
        try {
            Date date = s.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            millis = calendar.getTimeInMillis();
        } catch (ParseException e1) {
            // On failure millis stays 0, which callers cannot tell apart from the epoch itself.
            e1.printStackTrace();
        }
        return millis;
    }

    /**
     * 将毫秒换成 时间格式
     */
    public static String long2Date(long millis) {
        String dateString = "1970-01-01 00:00:00";
        try {
            // Formats in the default time zone at second precision, so the millisecond part is
            // dropped; for example, 1500 in a UTC zone gives 1970-01-01 00:00:01.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(STYLE_FULL_DATE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            dateString = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 获取1900年到现在的年份
     */
    public static ArrayList<String> getYears() {
        ArrayList<String> returnVaule = new ArrayList<String>();
        // Runs from 1900 up to and including the current year as unpadded strings, so the list has
        // nowYear - 1899 entries.
        int currentY = DateUtils.MIN_YEAR;
        int nowYear = getNowYear();
        while (currentY <= nowYear) {
            returnVaule.add(currentY + "");
            currentY++;
        }
        return returnVaule;
    }

    /**
     * 1 ~ 12 得到月份
     */
    public static ArrayList<String> getMonths() {
        ArrayList<String> returnVaule = new ArrayList<String>();
        int currentM = 1;
        while (currentM <= 12) {
            returnVaule.add(currentM + "");
            currentM++;
        }
        return returnVaule;
    }

    /**
     * @return 1980年1月的天数数组
     */
    public static ArrayList<String> getDays() {
        return getDays(1980, 1);
    }

    /**
     * 根据年份和月份获取天数
     *
     * @param cyear  年份
     * @param cmonth 月份
     * @return 返回天数数组, 最后一天结束为截止
     */
    public static ArrayList<String> getDays(int cyear, int cmonth) {
        ArrayList<String> returnVaule = new ArrayList<String>();
        int currentD = 1;
        // 判断当月的最大天数
        int maxDay = getMaxDay(cyear, cmonth);
        while (currentD <= maxDay) { // 小于最大天数
            returnVaule.add(currentD + "");
            currentD++;
        }
        return returnVaule;
    }

    /**
     * 获取当月天数
     *
     * @param cyear  年份
     * @param cmonth 月份
     * @return 返回最后一天的天数
     */
    public static int getMaxDay(int cyear, int cmonth) {
        Calendar time = Calendar.getInstance();
        // clear() drops the current date and time, so only year and month decide the result, and
        // the day defaults to the first.
        time.clear();
        time.set(Calendar.YEAR, cyear);
        // Calendar months are zero-based, so cmonth is taken as 1..12. For example, (2000, 2)
        // gives 29 and (1900, 2) gives 28.
        time.set(Calendar.MONTH, cmonth - 1);
        return time.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前年份
     */
    public static int getNowYear() {
        final Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }
}
