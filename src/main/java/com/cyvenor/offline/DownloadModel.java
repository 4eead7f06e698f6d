package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;

/**
 * One download task of the download list, around its database record.
 * Status 1 is downloading, 4 is complete.
 */
public class DownloadModel {

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETE = 4;

    private final DownloadInfo mDownloadInfo;

    public DownloadModel(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    public boolean isDownloading() {
        return status() == STATUS_DOWNLOADING;
    }

    public boolean isDownloadComplete() {
        return status() == STATUS_COMPLETE;
    }

    private int status() {
        Integer status = mDownloadInfo == null ? null : mDownloadInfo.getStatus();
        return status == null ? 0 : status;
    }
}
