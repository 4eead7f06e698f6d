/*
 * Reads the report ids pvSid and pvUuid from the object returned by the static getInstance of the
 * class named in classname, using reflection on every call. Any checked reflective failure is
 * logged and printed, and the getter then returns null instead of throwing.
 */
package com.talvibex.reconfiguration.statistic;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GHReportParamsManager {
    private static final String classname = "com.rallerel.imgo.global.f";
    private static final String sid = "pvSid";
    private static final String runsid = "pvUuid";
    private static final String tag = "GHReportParamsManager";

    // Reads a String field from the host app's singleton via reflection
    private static String getFieldValue(String field) {
        String value = null;
        Class<?> clazz = null;
        Object object = null;
        Method method = null;
        try {
            clazz = Class.forName(classname);
            method = clazz.getMethod("getInstance");
            // Passing null as the receiver requires getInstance to be static. The class, method
            // and field are looked up again on every call, with nothing cached.
            object = method.invoke(null);
            // getDeclaredField sees only fields declared on that class itself. Without
            // setAccessible, a non-public field makes get throw IllegalAccessException, which
            // yields null. A non-String value throws an uncaught ClassCastException.
            Field fields = clazz.getDeclaredField(field);
            value = (String)fields.get(object);
        } catch (ClassNotFoundException e) {
            Log.e(tag, "ClassNotFoundException");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e(tag, "NoSuchMethodException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(tag, "IllegalAccessException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(tag, "InvocationTargetException");
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            Log.e(tag, "NoSuchFieldException");
            e.printStackTrace();
        }

        return value;
    }

    public static String getSid() {
        return getFieldValue(sid);
    }

    public static String getRunsid() {
        return getFieldValue(runsid);
    }

}
