/*
 * Logs debug output when the static debug switch, set by logSwitch, is on; otherwise i and v do
 * nothing. Messages longer than FRAGMENT_LENGTH go to logcat in numbered pieces. The full message
 * goes to FileLogger when saveLog is set. Both methods go through the same steps and both log at
 * info level. formatTime supplies a "<HH:mm:ss>" stamp for the watcher line.
 */
package com.veldaro.sdk.core.utils;

import android.support.annotation.Keep;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class LogUtils {

    /**
     * Maximum characters per logcat call; longer messages are split into chunks of this size.
     */
    public static final int FRAGMENT_LENGTH = 2000;

    private static boolean debug = false;
    private static boolean saveLog = false;
    private static LogWatcher logWatcher;

    /**
     * 设置日志开关
     *
     * @param logStatus
     */
    public static void logSwitch(boolean logStatus) {
        debug = logStatus;
    }

    /**
     * 设置日志监听器
     *
     * @param logWatcher
     */
    public static void setLogWatcher(LogWatcher logWatcher) {
        LogUtils.logWatcher = logWatcher;
    }

    /**
     * 输出Log
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (debug) {
            if (msg.length() > FRAGMENT_LENGTH) {
                // A 4500-character message prints "[ 0 ]" for characters 0 to 2000, "[ 1 ]" for
                // 2000 to 4000, and "[ 2 ]" for the last 500. A null msg throws here when debug is
                // on.
                for (int i = 0; i <= msg.length() - 1; i += FRAGMENT_LENGTH) {
                    int endIndex = i + FRAGMENT_LENGTH;
                    if (i + FRAGMENT_LENGTH > msg.length())
                        endIndex = msg.length();
                    Log.i(tag, "[ " + (i / FRAGMENT_LENGTH) + " ] " + msg.substring(i, endIndex));
                }
            } else {
                Log.i(tag, msg);
            }
            if (saveLog) {
                FileLogger.write(tag, msg);
            }
            if (logWatcher != null) {
                new StringBuilder().append(formatTime()).append("-[").append(tag).append("]:\t").append(msg);
            }
        }
    }

    /**
     * 输出Log
     *
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        if (debug) {
            if (msg.length() > FRAGMENT_LENGTH) {
                for (int i = 0; i <= msg.length() - 1; i += FRAGMENT_LENGTH) {
                    int endIndex = i + FRAGMENT_LENGTH;
                    if (i + FRAGMENT_LENGTH > msg.length())
                        endIndex = msg.length();
                    Log.i(tag, "[ " + (i / FRAGMENT_LENGTH) + " ] " + msg.substring(i, endIndex));
                }
            } else {
                Log.i(tag, msg);
            }
            // Like i, this writes to the file log only when saveLog is set.
            if (saveLog) {
                FileLogger.write(tag, msg);
            }
            if (logWatcher != null) {
                new StringBuilder().append(formatTime()).append("-[").append(tag).append("]:\t").append(msg);
            }
        }
    }

    public static String formatTime() {
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads. The output uses 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        return "<" + sdf.format(date) + ">";
    }
}
