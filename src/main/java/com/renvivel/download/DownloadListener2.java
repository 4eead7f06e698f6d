package com.renvivel.download;

/**
 * Hears the download of an advertised app's package. The ad views name its failure in two
 * ways; onDownloadFail leads to onDownloadFailed.
 */
public interface DownloadListener2 {

    void onStart();

    void onProgress(int percent);

    void onPause();

    void onComplete(String filePath);

    default void onDownloadFail() {
        onDownloadFailed();
    }

    default void onDownloadFailed() {
    }

    /** Whether the view offers the download at all. */
    default boolean isDownloadEnabled() {
        return true;
    }

    default boolean isDownloading() {
        return false;
    }

    default boolean isPaused() {
        return false;
    }
}
