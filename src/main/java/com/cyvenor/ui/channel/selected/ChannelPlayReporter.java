package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.cdn.QsEvent;

/**
 * Playback quality reports of the feed previews, one per step of getting a preview to play: the
 * source (auth) request, the real url (dispatch) request, the player's prepare and its errors.
 * Each goes to the CDN quality log through QsEvent, under the entry type that reportEntry sets.
 */
public class ChannelPlayReporter {

    /** QsEvent's t for "other playback"; a preview may name its own entry through reportEntry. */
    private static int sEntryType = 6;

    /** Steps, sent as ct in success reports. */
    private static final int STEP_SOURCE = 1;
    private static final int STEP_REAL_URL = 2;
    private static final int STEP_PREPARED = 3;

    public static void reportEntry(int entryType) {
        sEntryType = entryType;
    }

    public static void reportSourceSuccess(String url, int definition) {
        sendSuccess(STEP_SOURCE, url);
    }

    /** The source request answered with a business error code. */
    public static void reportSourceFailure(String url, int definition, int subCode) {
        sendFailure("1." + subCode, "", url, true);
    }

    public static void reportSourceBusinessError(String url, int definition, int subCode) {
        reportSourceFailure(url, definition, subCode);
    }

    public static void reportSourceError(String url, int definition, int code) {
        reportSourceFailure(url, definition, code);
    }

    /** The source request itself failed (http status or network). */
    public static void reportSourceFailure(int httpStatus, String url, boolean isLast, Throwable throwable, int retry) {
        sendFailure("1." + httpStatus, throwable == null ? "" : String.valueOf(throwable.getMessage()), url, isLast);
    }

    public static void reportSourceFailed(int httpStatus, String url, boolean isLast, Throwable throwable, int retry) {
        reportSourceFailure(httpStatus, url, isLast, throwable, retry);
    }

    public static void reportError(int httpStatus, String url, boolean isLast, Throwable throwable, int retry) {
        reportSourceFailure(httpStatus, url, isLast, throwable, retry);
    }

    public static void reportRealUrlSuccess(String url, int definition) {
        sendSuccess(STEP_REAL_URL, url);
    }

    public static void reportSecondStepSuccess(String url, int definition) {
        reportRealUrlSuccess(url, definition);
    }

    public static void reportRealUrlFailed(String url, int definition, int httpStatus, String tip, Throwable throwable, boolean isLast) {
        String extra = tip != null ? tip : (throwable == null ? "" : String.valueOf(throwable.getMessage()));
        sendFailure("2." + httpStatus, extra, url, isLast);
    }

    public static void reportSecondStepError(String url, int definition, int httpStatus, String tip, Throwable throwable, boolean isLast) {
        reportRealUrlFailed(url, definition, httpStatus, tip, throwable, isLast);
    }

    public static void reportPrepared(int definition, boolean isP2p, String videoUrl) {
        sendSuccess(STEP_PREPARED, videoUrl);
    }

    /** The player failed: "what.extra" as the error; isLast when no other route is left to try. */
    public static void reportPlayError(int definition, boolean isP2p, int what, int extra, String videoUrl, boolean isLast) {
        sendFailure("3." + what + "." + extra, "", videoUrl, isLast);
    }

    private static int networkState() {
        return NetworkUtil.isWifiActive() ? 1 : 0;
    }

    private static void sendSuccess(int step, String url) {
        QsEvent.createEvent(BaseApplication.getContext()).sendSuccessData(false, 0, 0, sEntryType, "0", "",
                networkState(), 0, 0, url, url, false, QsEvent.NONE_PARAMS, step, 0, 0);
    }

    /** a is 1 for the last failure of a step, after which the preview gives up. */
    private static void sendFailure(String error, String extra, String url, boolean isLast) {
        QsEvent.createEvent(BaseApplication.getContext()).sendData(0, 0, sEntryType, error, extra,
                networkState(), isLast ? 1 : 0, 0, url, url, false, QsEvent.NONE_PARAMS, 0, 0);
    }
}
