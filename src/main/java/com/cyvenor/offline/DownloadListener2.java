package com.cyvenor.offline;

/**
 * Hears of changes of the download list, on the main thread (DownloaderManager's handler).
 */
public interface DownloadListener2 {

    /** A task was added to the list. */
    void onDownloadAdded(DownloadModel model);

    /** A task's state or progress changed. */
    void onDownloadUpdated(DownloadModel model);

    /** A task was removed from the list. */
    void onDownloadRemoved(DownloadModel model);

    /** A task finished downloading. */
    void onDownloadFinished(DownloadModel model);
}
