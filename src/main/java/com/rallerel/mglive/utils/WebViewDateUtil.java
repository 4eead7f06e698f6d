/*
 * Converts between date strings and epoch milliseconds, and builds year, month and day lists as
 * strings for date pickers. Parsing and formatting use SimpleDateFormat in the default time zone.
 * getDays relies on getMaxDay for the month length, and getYears relies on getNowYear for its
 * upper bound.
 */
package com.rallerel.mglive.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 用于webview日期与long互转
 */
public class WebViewDateUtil {
	/**
	 * getYears reads this on each call, so the year list runs from this value to the current year
	 * inclusive.
	 */
	public static int MIN_YEAR = 1900;

	/**
	 * date转Calendar
	 * @param date	yyyy-MM-dd
	 * @return Calendar
	 * @throws ParseException
	 */
	public static Calendar date2Calendar(String date) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = sdf.parse(date);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	/**
	 * date转long
	 * @param date yyyy-MM-dd HH:mm:ss
	 * @return  从1970年1月1日凌晨开始到此date的毫秒数
	 */
	public static long date2long(String date){
		// On a parse failure the trace is printed and 0 is returned.
		long result = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sdf.parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			result = c.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * long转date
	 * @param msec
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String long2Date(long msec){
		String result;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(msec);
			result = sdf.format(c.getTime());
		}catch (Exception e){
			e.printStackTrace();
			// Returned only if formatting throws.
			result = "1970-01-01 00:00:00";
		}
		return result;
	}
	static public ArrayList<String> getYears() {
		ArrayList<String> years = new ArrayList<String>();

		// The bound is inclusive, and getNowYear is called again on each iteration.
		for (int i = MIN_YEAR; i <= getNowYear(); i++) {
			years.add("" + i);
		}

		return years;
	}

	static public ArrayList<String> getMonths() {
		ArrayList<String> months = new ArrayList<String>();

		for (int i = 1; i <= 12; i++) {
			months.add("" + i);
		}

		return months;
	}

	static public ArrayList<String> getDays() {
		// Uses January 1980 by default, so the list holds 31 entries.
		return getDays(1980, 1);
	}

	static public ArrayList<String> getDays(int year, int month) {
		ArrayList<String> days = new ArrayList<String>();

		int maxDay = getMaxDay(year, month);

		for (int i = 1; i <= maxDay; i++) {
			days.add("" + i);
		}

		return days;
	}

	static public int getMaxDay(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// 先置为1号，避免当前日期超出目标月份天数时滚到下个月
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so months 1 to 12 map to 0 to 11. For example,
		// getMaxDay(2000, 2) sets MONTH to 1 and returns 29.
		cal.set(Calendar.MONTH, month-1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	static public int getNowYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
