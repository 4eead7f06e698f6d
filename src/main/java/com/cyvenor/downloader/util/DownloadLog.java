package com.cyvenor.downloader.util;

import android.util.Log;

import com.rallerel.imgo.database.dao3.DownloadInfo;

/**
 * The download engine's log: its steps, and the reports of a task's HTTP exchanges (with the
 * network type of the moment).
 */
public final class DownloadLog {

    private static final String TAG = "Download";
    private static volatile int sNetworkStatus = -1;

    private DownloadLog() {
    }

    /** What the server answered to one request of a task. */
    public static final class ReportContext {
        public String range = "";
        public String contentRange = "";
        public String contentLength = "";
        public String responseCode = "";

        @Override
        public String toString() {
            return "range=" + range + ", contentRange=" + contentRange + ", contentLength=" + contentLength
                    + ", responseCode=" + responseCode;
        }
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void setNetworkStatus(int status) {
        sNetworkStatus = status;
    }

    public static void report(String message, ReportContext context, DownloadInfo info, int networkType) {
        Log.w(TAG, message + " [" + context + ", video=" + (info == null ? null : info.getVideoId())
                + ", network=" + networkType + "/" + sNetworkStatus + "]");
    }
}
