package com.cyvenor.downloader.download;

import com.rallerel.imgo.database.dao3.DownloadInfo;

/**
 * Events of one download task of the download engine, with the task id and its record.
 */
public interface DownloadCallback {

    void onDownloadRequest(int taskID, DownloadInfo downloadInfo, String msg);

    void onDownloadProgress(int taskID, DownloadInfo downloadInfo, String message);

    void onDownloadError(int taskID, DownloadInfo downloadInfo, int error, String message);

    void onDownloadFinish(int taskID, DownloadInfo downloadInfo);

    void onDownloadMD5CheckFinish(int taskID, DownloadInfo downloadInfo);

    void onPlayError(int taskID, DownloadInfo downloadInfo);

    void onRemove(int taskID, DownloadInfo downloadInfo);

    void onReportThreeSuccess(int taskID, DownloadInfo downloadInfo);

    void onReportThreeFailed(int taskID, DownloadInfo downloadInfo, int code);

    void onFreeFailed(int taskID, DownloadInfo downloadInfo, String msg, String url);

    void onDownloadSlow(int taskID, DownloadInfo downloadInfo, String msg);

    void onDownloadResume(int taskID, DownloadInfo downloadInfo, String msg);
}
