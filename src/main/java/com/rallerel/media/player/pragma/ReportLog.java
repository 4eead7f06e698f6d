/*
 * Forwards log reports from the player's lower layer to one static callback. The app registers an
 * OnImgoLogCallback, and ImgoLogReport passes level, module id, tag and message to it. Reports
 * made while no callback is registered are dropped.
 */
package com.rallerel.media.player.pragma;

/**
 * 底层Log回调封装
 */
public class ReportLog {

    public static final int REPORT_LOG_LEVEL_DEBUG = 0;
    public static final int REPORT_LOG_LEVEL_INFO = 1;
    public static final int REPORT_LOG_LEVEL_WARN = 2;
    public static final int REPORT_LOG_LEVEL_ERROR = 3;

    /**
     * Shared by the whole process: each setOnImgoLogCallback replaces the previous callback, and
     * passing null stops forwarding.
     */
    private static OnImgoLogCallback mOnImgoLogCallback;

    public static void setOnImgoLogCallback(OnImgoLogCallback Callback) {
        mOnImgoLogCallback = Callback;
    }

    public static void ImgoLogReport(int level, String modelId, String tag, String msg) {
        if (mOnImgoLogCallback != null) {
            mOnImgoLogCallback.onImgoLog(level, modelId, tag, msg);
        }
    }

    public interface OnImgoLogCallback {
        void onImgoLog(int level, String level1Name, String level2Name, String logMsg);
    }
}
