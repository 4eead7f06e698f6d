package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.downloader.download.DownloadCallback;

/**
 * A {@link DownloadCallback} that hears nothing until a subclass overrides the events it needs
 * (the download screens take onRemove of a deletion).
 */
public abstract class DownloadMessageListener implements DownloadCallback {

    @Override
    public void onDownloadRequest(int taskID, DownloadInfo downloadInfo, String msg) {
    }

    @Override
    public void onDownloadProgress(int taskID, DownloadInfo downloadInfo, String message) {
    }

    @Override
    public void onDownloadError(int taskID, DownloadInfo downloadInfo, int error, String message) {
    }

    @Override
    public void onDownloadFinish(int taskID, DownloadInfo downloadInfo) {
    }

    @Override
    public void onDownloadMD5CheckFinish(int taskID, DownloadInfo downloadInfo) {
    }

    @Override
    public void onPlayError(int taskID, DownloadInfo downloadInfo) {
    }

    @Override
    public void onRemove(int taskID, DownloadInfo downloadInfo) {
    }

    @Override
    public void onReportThreeSuccess(int taskID, DownloadInfo downloadInfo) {
    }

    @Override
    public void onReportThreeFailed(int taskID, DownloadInfo downloadInfo, int code) {
    }

    @Override
    public void onFreeFailed(int taskID, DownloadInfo downloadInfo, String msg, String url) {
    }

    @Override
    public void onDownloadSlow(int taskID, DownloadInfo downloadInfo, String msg) {
    }

    @Override
    public void onDownloadResume(int taskID, DownloadInfo downloadInfo, String msg) {
    }
}
