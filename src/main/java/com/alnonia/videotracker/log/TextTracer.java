package com.alnonia.videotracker.log;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Level-filtered logging that prefixes every message with a timestamp.
 */
public class TextTracer {
    /**
     * Every write goes through this one sink, and each method skips writing when it is null.
     */
    private static Logger logger = new LogcatLogger();

    /**
     * One shared formatter is used by all threads. SimpleDateFormat is not thread-safe, so the
     * methods here format through formatTime, which serializes access. Any
     * exception from it is caught and logged by each method.
     */
    @SuppressLint("SimpleDateFormat")
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static synchronized String formatTime(Date date) {
        return dateFormat.format(date);
    }

    // messages are written only when level is at most the threshold of their kind
    public static int level = 0;

    /**
     * Runs while level is 4 or less. Errors therefore pass at any threshold that still lets debug
     * or info through. A null message is dropped silently.
     */
    public static void error(String tag, String logStr) {
        if (level > 4)
            return;
        if (logStr != null) {
            try {
                if (logger != null) {
                    Date nowTime = new Date();
                    String timeStr = formatTime(nowTime);
                    logger.error(tag, "[" + timeStr + "]" + logStr);
                }
            } catch (Exception e) {
                // Falls back to Logcat directly, so a failure in the sink or the formatter never
                // reaches the caller.
                Log.e("VideoTrackerSdk", "TextTracer.write error : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Same as the two-argument error, but also attaches the given exception to the log entry.
     */
    public static void error(String tag, String logStr, Exception ex) {
        if (level > 4)
            return;
        if (logStr != null) {
            try {
                if (logger != null) {
                    Date nowTime = new Date();
                    String timeStr = formatTime(nowTime);
                    logger.error(tag, "[" + timeStr + "]" + logStr, ex);
                }
            } catch (Exception e) {
                // This message uses e, the failure raised while logging.
                Log.e("VideoTrackerSdk", "TextTracer.write error : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Runs while level is 2 or less, so a level of 3 or 4 keeps only errors.
     */
    public static void debug(String tag, String logStr) {
        if (level > 2)
            return;
        if (logStr != null) {
            try {
                if (logger != null) {
                    Date nowTime = new Date();
                    String timeStr = formatTime(nowTime);
                    logger.debug(tag, "[" + timeStr + "]" + logStr);
                }
            } catch (Exception e) {
                Log.e("VideoTrackerSdk", "TextTracer.write error : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Runs while level is 1 or less, which makes info the first kind to be muted as the level
     * rises.
     */
    public static void info(String tag, String logStr) {
        if (level > 1)
            return;
        if (logStr != null) {
            try {
                if (logger != null) {
                    Date nowTime = new Date();
                    String timeStr = formatTime(nowTime);
                    // Output looks like "[2000-01-02 03:04:05]message", with no space after the
                    // bracket.
                    logger.info(tag, "[" + timeStr + "]" + logStr);
                }
            } catch (Exception e) {
                Log.e("VideoTrackerSdk", "TextTracer.write error : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Logs at the info level.
     */
    public static void log(String tag, String logStr) {
        info(tag, logStr);
    }
}
