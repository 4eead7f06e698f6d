/*
 * Converts between date strings, Calendars and epoch milliseconds, and builds string lists of
 * years, months and days. Parsing and formatting use the default time zone and locale.
 * getDays(year, month) sizes its list with getMaxDay, which takes a 1-based month.
 */
package com.cyvenor.live.tools.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WebViewDateUtil {

    /**
     * Public and mutable; getYears reads it on every call as the first year listed.
     */
    static public int MIN_YEAR=1900;

    static public Calendar date2Calendar(String date) throws ParseException {
        // The parser is lenient by default, so a day 30 in February rolls into March; unparsable
        // text throws ParseException to the caller.
        DateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Date d=format.parse(date);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    static public long date2long(String date) {
        // Stays 0 when parsing fails, the same value the epoch itself would give.
        long mili=0;
        try {
            DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d=format.parse(date);
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(d);
            mili=calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mili;
    }

    //long to date("YYYY-MM-dd HH:mm:ss")
    static public String long2Date(long mili) {
        // Returned as is only when formatting throws.
        String date="1970-01-01 00:00:00";
        try {
            DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(mili);
            date=format.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取有效年份
     */
    static public ArrayList<String> getYears() {
        ArrayList<String> years=new ArrayList<String>();
        // The current year is included, so the list holds getNowYear() - MIN_YEAR + 1 entries.
        for (int i=MIN_YEAR; i<=getNowYear(); i++) {
            years.add(i+"");
        }
        return years;
    }

    /**
     * 获取有效月份
     */
    static public ArrayList<String> getMonths() {
        ArrayList<String> months=new ArrayList<String>();
        for (int i=1; i<=12; i++) {
            months.add(i+"");
        }
        return months;
    }

    /**
     * 获取有效日期
     */
    static public ArrayList<String> getDays() {
        // January 1980 has 31 days, so this always returns the strings 1 through 31.
        return getDays(1980, 1);
    }

    /**
     * 获取有效日期
     */
    static public ArrayList<String> getDays(int year, int month) {
        ArrayList<String> days=new ArrayList<String>();
        int numDays = getMaxDay(year, month);
        for (int i=1; i <= numDays; i++) {
            days.add(i+"");
        }
        return days;
    }

    static public int getMaxDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // start from the first day so a short month doesn't roll into the next one
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        // Callers pass months 1 to 12 while Calendar months start at 0, so month 2 sets index 1,
        // February, giving 28, or 29 in a leap year.
        cal.set(Calendar.MONTH, month-1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static public int getNowYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

}
