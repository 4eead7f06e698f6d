package com.rallerel.imgo.util;

public class NumberUtil {

    public static int parseInt(String s) {
        return NumericUtil.parseInt(s, 0);
    }

    public static int toInt(String s) {
        return NumericUtil.parseInt(s, 0);
    }

    public static boolean isNumber(String s) {
        return NumericUtil.isNumeric(s);
    }
}
