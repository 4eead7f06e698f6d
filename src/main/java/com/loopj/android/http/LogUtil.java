/*
 * Wraps android.util.Log in static methods named after the log levels, each of which writes only
 * when DEBUG_MODE is true; with the flag false, as here, every call does nothing. The overloads
 * take the tag as a String, as a Class (its simple name) or as any object (the simple name of its
 * runtime class). Every method appends "" to the message, so a null message is written as the text
 * "null".
 */
package com.loopj.android.http;

import android.util.Log;

public class LogUtil {

    /**
     * The flag is a compile-time constant, so the guarded branches are dead code. Callers still
     * evaluate their arguments, such as concatenated messages, before the check.
     */
    public static final boolean DEBUG_MODE = false;
    public static void v(String tag, String msg) {
        if (DEBUG_MODE) {

            // Concatenating with "" turns a null msg into the string "null" before it reaches Log.
            Log.v(tag, msg + "");
        }

    }

    public static void e(String tag, String msg) {
        if (DEBUG_MODE) {

            Log.e(tag, msg + "");
        }

    }

    /**
     * An argument whose static type is Exception resolves to this overload and any other Throwable
     * resolves to the next one; both log the same way.
     */
    public static void e(String tag, String msg, Exception e) {
        if (DEBUG_MODE) {
            Log.e(tag, msg + "", e);

        }

    }

    public static void e(String tag, String msg, Throwable e) {
        if (DEBUG_MODE) {
            Log.e(tag, msg + "", e);

        }

    }

    public static void w(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.w(tag, msg + "");
        }

    }

    public static void i(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.i(tag, msg + "");
        }

    }

    public static void d(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.d(tag, msg + "");
        }

    }

    /**
     * The tag is the simple name of the class passed in, so String.class gives the tag "String". A
     * null Class would throw only while DEBUG_MODE is on.
     */
    public static void d(Class tag, String msg) {
        if (DEBUG_MODE) {
            Log.d(tag.getSimpleName(), msg + "");
        }

    }

    /**
     * The tag comes from the runtime class of the object. A String argument still picks the String
     * overloads, so it is used as the tag text and not turned into "String".
     */
    public static void e(Object tag, String msg) {
        if (DEBUG_MODE) {
            Log.e(tag.getClass().getSimpleName(), msg + "");
        }

    }

    public static void i(Class tag, String msg) {
        if (DEBUG_MODE) {
            Log.i(tag.getSimpleName(), msg + "");
        }

    }

    public static void w(Object tag, String msg) {
        if (DEBUG_MODE) {
            Log.w(tag.getClass().getSimpleName(), msg + "");
        }

    }

    public static void d(Object tag, String msg) {
        if (DEBUG_MODE) {
            Log.d(tag.getClass().getSimpleName(), msg + "");
        }

    }

    public static void i(Object tag, String msg) {
        if (DEBUG_MODE) {
            Log.i(tag.getClass().getSimpleName(), msg + "");
        }

    }

    public static void v(Object tag, String msg) {
        if (DEBUG_MODE) {
            Log.v(tag.getClass().getSimpleName(), msg + "");
        }

    }

    public static void e(Object tag, String msg, Exception e) {
        if (DEBUG_MODE) {
            Log.e(tag.getClass().getSimpleName(), msg + "", e);

        }

    }

    public static void e(Object tag, String msg, Throwable e) {
        if (DEBUG_MODE) {
            Log.e(tag.getClass().getSimpleName(), msg + "", e);

        }

    }

}
