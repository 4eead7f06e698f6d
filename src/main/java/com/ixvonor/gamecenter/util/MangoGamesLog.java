/*
 * Provides static logging wrappers around android.util.Log, and every wrapper is gated by the
 * single isDebug flag, so when the flag is false no call writes anything. Tags come from three
 * places: the simple class name of a passed object, a caller-given string, or the shared default
 * TAG. The nested Format class adds String.format message templates over the same gate.
 */
package com.ixvonor.gamecenter.util;

import android.util.Log;

public final class MangoGamesLog {

    private MangoGamesLog() {
        // Throwing here makes even a reflective instantiation fail.
        throw new AssertionError();
    }

    /**
     * Read by every method in this class and in Format before anything is logged.
     */
    private static boolean isDebug = false;

    private final static String TAG = "LogUtil";

    /**
     * The tag is the simple class name, so e(this, "x") inside an activity class named Home logs
     * under "Home"; a null object throws NullPointerException, but only while isDebug is true.
     */
    public static void e(Object object, String message) {
        if (isDebug)
            Log.e(object.getClass().getSimpleName(), message);
    }

    public static void i(Object object, String message) {
        if (isDebug)
            Log.i(object.getClass().getSimpleName(), message);
    }

    public static void v(Object object, String message) {
        if (isDebug)
            Log.v(object.getClass().getSimpleName(), message);
    }

    public static void d(Object object, String message) {
        if (isDebug)
            Log.d(object.getClass().getSimpleName(), message);
    }

    public static void e(String message) {
        if (isDebug)
            Log.e(TAG, message);
    }

    public static void i(String message) {
        if (isDebug)
            Log.i(TAG, message);
    }

    public static void v(String message) {
        if (isDebug)
            Log.v(TAG, message);
    }

    public static void d(String message) {
        if (isDebug)
            Log.d(TAG, message);
    }

    /**
     * When both arguments are String literals, Java picks this overload over the (Object, String)
     * and (String, Object) overloads, because it is the most specific, so the first argument is
     * used as the tag itself.
     */
    public static void e(String tag, String message) {
        if (isDebug)
            Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        if (isDebug)
            Log.i(tag, message);
    }

    public static void v(String tag, String message) {
        if (isDebug)
            Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        if (isDebug)
            Log.d(tag, message);
    }

    public static void e(String tag, Object message) {
        // A null message is logged as an empty string rather than "null".
        if (isDebug)
            Log.e(tag, message == null ? "" : message.toString());
    }

    public static void i(String tag, Object message) {
        if (isDebug)
            Log.i(tag, message == null ? "" : message.toString());
    }

    public static void v(String tag, Object message) {
        if (isDebug)
            Log.v(tag, message == null ? "" : message.toString());
    }

    public static void d(String tag, Object message) {
        if (isDebug)
            Log.d(tag, message == null ? "" : message.toString());
    }

    /**
     * The message is formatted only inside the isDebug branch, so a format string that does not
     * match its args throws only when logging is on.
     */
    public static class Format {

        public static void i(Object object, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.i(object.getClass().getSimpleName(), String.format(formattedMessage, args));
            }
        }

        public static void v(Object object, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.v(object.getClass().getSimpleName(), String.format(formattedMessage, args));
            }
        }

        public static void e(Object object, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.e(object.getClass().getSimpleName(), String.format(formattedMessage, args));
            }
        }

        public static void d(Object object, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.d(object.getClass().getSimpleName(), String.format(formattedMessage, args));
            }
        }

        public static void e(String tag, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.e(tag, String.format(formattedMessage, args));
            }
        }

        public static void d(String tag, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.d(tag, String.format(formattedMessage, args));
            }
        }

        public static void v(String tag, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.v(tag, String.format(formattedMessage, args));
            }
        }

        public static void i(String tag, String formattedMessage, Object... args) {
            if (isDebug) {
                Log.i(tag, String.format(formattedMessage, args));
            }
        }
    }
}
