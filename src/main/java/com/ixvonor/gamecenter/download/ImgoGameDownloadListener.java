package com.ixvonor.gamecenter.download;

/**
 * Observer of the game downloads that MGGDownloadManager runs.
 */
public interface ImgoGameDownloadListener {
    void onTaskStart(MangoGamesDownloadTask task);

    void onTaskSuccess(MangoGamesDownloadTask task);

    void onTaskCancelled(MangoGamesDownloadTask task);

    void onTaskFailure(MangoGamesDownloadTask task);

    void onTaskLoading(MangoGamesDownloadTask task);
}
