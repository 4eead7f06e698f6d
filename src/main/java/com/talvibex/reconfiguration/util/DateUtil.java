/*
 * Turns a string of epoch milliseconds into a yyyy.MM.dd date in the default time zone;
 * non-numeric input throws NumberFormatException.
 */
package com.talvibex.reconfiguration.util;

import java.text.SimpleDateFormat;

/**
 * Describe:常用及自定义的日期格式化
 */

public final class DateUtil {

    public static String format(String times){
        long lt = Long.parseLong(times);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(Long.valueOf(lt));
    }



}
