package com.cyvenor.downloader;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * The newer players' name for DownloadHelper (the carrier free-data service, which answers
 * "not ordered" on this machine): the order checks, the free play url request, the download
 * switch, and the user's choice to go on over mobile data.
 */
public final class DownloaderHelper {

    /** Definitions that the order allows: the same list as DownloadHelper.allowedDefinitions. */
    public static List<String> allowedDefinitions = DownloadHelper.allowedDefinitions;
    /** The message shown when a definition is outside the order (none: the default text). */
    public static String definitionLimitMessage;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean sAutoDownload;

    private DownloaderHelper() {
    }

    /** Hears the end of a play-url request: ok with the url, else a code and a message. */
    public interface DownloadCallback {
        void onResult(boolean success, String url, String errorCode, String errorMsg);
    }

    /** Hears a free play url with its session and trace ids, or the failure. */
    public interface ResultCallback {
        void onSuccess(String url, String sessionId, String traceId);

        void onFailed(String errorCode, String errorMsg);
    }

    /** Asks for the free play url of url; with no order in force it is refused. */
    public static void requestPlayUrl(int type, String scene, String category, String name, String videoId, String url,
                                      final ResultCallback callback) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(DownloadHelper.STATUS_NOT_ORDERED, "no free-data order");
                }
            });
        }
    }

    public static boolean isEnabled() {
        return DownloadHelper.isEnabled();
    }

    public static void setDownloadEnable(boolean enabled) {
        DownloadHelper.setEnabled(enabled);
    }

    public static void setDownloadPaused(boolean paused) {
        DownloadHelper.setEnabled(!paused);
    }

    public static boolean isFreeFlow() {
        return DownloadHelper.isFreeFlowEnabled();
    }

    public static boolean isFreeOrdered() {
        return DownloadHelper.isFreeOrdered();
    }

    public static boolean isPayOrdered() {
        return DownloadHelper.isFreeOrdered();
    }

    /** The user chose to go on over mobile data; no more warnings until the app restarts. */
    public static void setAutoDownload(boolean autoDownload) {
        sAutoDownload = autoDownload;
    }

    /** Playing over mobile data needs no warning: the data is free, or the user chose to go on. */
    public static boolean isDownloadingNow() {
        return DownloadHelper.isFreeFlowEnabled() || sAutoDownload;
    }
}
