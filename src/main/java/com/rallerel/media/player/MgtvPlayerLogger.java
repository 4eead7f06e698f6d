package com.rallerel.media.player;

import android.util.Log;

/**
 * Where the player's log lines go. The app hands in a {@link LogCallback} (its own log switch and
 * printer); the player core's reports go to an {@link OnLogCallback}. Without a callback, lines go
 * to logcat.
 */
public class MgtvPlayerLogger {

    public interface LogCallback {
        boolean isDebug();

        void printLog(String logTag, String log);

        String getParameter(String key);
    }

    public interface OnLogCallback {
        void onLogCb(int level, String tag, String msg, String extra);
    }

    private static volatile LogCallback sLogCallback;
    private static volatile OnLogCallback sOnLogCallback;

    public static void setLogCallback(LogCallback callback) {
        sLogCallback = callback;
    }

    public static void setLogCallback(OnLogCallback callback) {
        sOnLogCallback = callback;
    }

    public static OnLogCallback getLogCallback() {
        return sOnLogCallback;
    }

    public static boolean isDebugMode() {
        LogCallback callback = sLogCallback;
        return callback != null && callback.isDebug();
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    /** Debug lines only when the app's log is on; other levels always. */
    public static void print(int level, String tag, String msg) {
        LogCallback callback = sLogCallback;
        if (callback != null) {
            if (level > Log.DEBUG || callback.isDebug()) {
                callback.printLog(tag, msg);
            }
        } else {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
