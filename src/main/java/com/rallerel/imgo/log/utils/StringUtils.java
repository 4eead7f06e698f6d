/*
 * Small string helpers for log messages: a lenient integer parse, and two joiners that put one
 * separator after the first item and commas between the rest. combineMsg and combineCallbackMsg
 * use the same loop and differ only in that first separator.
 */
package com.rallerel.imgo.log.utils;

public class StringUtils {
    /**
     * 拼接字符串内容，第一项之后用 PRE_NORMAL("|") 或 PRE_CALLBACK("->") 隔开，其余用 sparce(",") 隔开
     */
    private static final String sparce = ",";
    private static final String PRE_NORMAL = "|";
    private static final String PRE_CALLBACK = "->";

    /**
     * Returns 0 for null, non-numeric or out-of-range text and prints the stack trace, so a result
     * of 0 can't be told apart from a real "0".
     */
    public static int StringToInt(String text) {
        int resInt = 0;
        try {
            resInt = Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resInt;

    }

    /**
     * 拼接字符串内容，第一项之后用 PRE_NORMAL("|") 隔开，其余用 sparce(",") 隔开
     *
     * @param msg
     * @return
     */
    public static String combineMsg(String... msg) {
        StringBuilder total = new StringBuilder();
        if (msg == null || msg.length == 0)
            return total.toString();

        int size = msg.length;
        for (int i = 0; i < size; i++) {
            // Example: ("a","b","c") gives "a|b,c". A single item gets no separator, because size
            // >= 2 fails and it is also the last item. Null items are appended as "null".
            if (i == 0 && size >= 2) {
                total.append(msg[i]).append(PRE_NORMAL);
            } else if (i == size - 1) {
                total.append(msg[i]);
            } else {
                total.append(msg[i]).append(sparce);
            }
        }
        return total.toString();
    }

    /**
     * 拼接字符串内容，第一项之后用 PRE_CALLBACK("->") 隔开，其余用 sparce(",") 隔开
     *
     * @param msg
     * @return
     */
    public static String combineCallbackMsg(String... msg) {
        StringBuilder total = new StringBuilder();
        if (msg == null || msg.length == 0)
            return total.toString();

        int size = msg.length;
        for (int i = 0; i < size; i++) {
            // Same rules with "->": ("a","b") gives "a->b" and ("a","b","c") gives "a->b,c".
            if (i == 0 && size >= 2) {
                total.append(msg[i]).append(PRE_CALLBACK);
            } else if (i == size - 1) {
                total.append(msg[i]);
            } else {
                total.append(msg[i]).append(sparce);
            }
        }
        return total.toString();
    }
}
