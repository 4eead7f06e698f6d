/*
 * Static helpers for the engine layer: decoding bytes as UTF-8 text, sending tagged log messages
 * to a logger chosen by Android log level, and locating the app's external cache directory.
 */
package com.cyvenor.downloader.p2p.mg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.downloader.util.DownloadLog;

import java.io.File;

public class Utils {
    private static final String TAG = "DownloadSDK_1.0.93_2";

    // byte[] array to string
    public static String byteArrayToString(byte[] data) {
        // A null array or a decoding failure produces an empty string instead of null.
        String result = "";
        try {
            if (null != data) {
                result = new String(data, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With tag "A", prevTag "B" and message "m" this logs "[B][A]m". DEBUG goes only to LogUtil,
     * ERROR goes to both loggers, and every other level goes to DownloadLog.
     */
    public static void printTag(String tag, int method, String prevTag, String message) {
        try {
            String logMsg;
            if (TextUtils.isEmpty(prevTag)) {
                logMsg = String.format("[%s]%s", tag, message);
            } else {
                logMsg = String.format("[%s][%s]%s", prevTag, tag, message);
            }
            switch (method) {
                case Log.DEBUG:
                    LogUtil.d(TAG, logMsg);
                    break;
                case Log.INFO:
                    DownloadLog.log(logMsg);
                    break;
                case Log.WARN:
                    DownloadLog.log(logMsg);
                    break;
                case Log.ERROR:
                    DownloadLog.log(logMsg);
                    LogUtil.e(TAG, logMsg);
                    break;
                default:
                    DownloadLog.log(logMsg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getExternalCacheDirectory(Context ctx) {
        // Android returns null here when external storage is unavailable.
        return ctx.getExternalCacheDir();
    }
}
