package com.elbera.support.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ADFormatUtil {
    // 格式化大于10000的数量 默认是2位小数
    public static String formatCount(int number) {
        // 10000 itself stays plain. For example, 123456 gives "12.35万" and 250000000 gives
        // "2.50亿".
        if (number > 10000 && number <= 100000000) {
            return formatDecimal(number / 10000.0, 2) + "万";
        } else if (number > 100000000) {
            return formatDecimal(number / 100000000.0, 2) + "亿";
        } else {
            return "" + number;
        }
    }

    // 格式化小数
    public static String formatDecimal(double number, int decimal) {
        // BigDecimal.valueOf(double) takes the shortest decimal form of the value, so a decimal that
        // looks like a half rounds up.
        return BigDecimal.valueOf(number).setScale(decimal, RoundingMode.HALF_UP).toString();
    }

    public static final String formatFileSize(long size) {
        if (size > -1) {
            // Rounds away from zero, e.g. 1.01 MB gives "1.1M". Size 0 gives "0.0M",
            // and negative sizes are returned unformatted.
            return new BigDecimal(size / 1024.0 / 1024.0).setScale(1, BigDecimal.ROUND_UP).doubleValue() + "M";
        } else {
            return "" + size;
        }

    }

    public static String formatHtml(String head, String content, String foot, String color) {
        return head + "<font color='" + color + "'>" + content + "</font>" + foot;
    }

}
