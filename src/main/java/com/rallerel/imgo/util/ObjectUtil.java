package com.rallerel.imgo.util;

public class ObjectUtil {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean notNull(Object o) {
        return o != null;
    }

    public static boolean a(Object o) {
        return o == null;
    }

    public static boolean b(Object o) {
        return o != null;
    }
}
