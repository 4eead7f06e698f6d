package com.cyvenor.offline.apkDownload.message;

import com.cyvenor.mgdownloader.dao3.DownloadInfo;

/**
 * What an APK download step tells ApkDownloadHandler: the download, its progress in percent, and
 * which notification shows it (the url's own, or the one with notificationTag as its id).
 */
public class DownloadMessage {

    public DownloadInfo downloadInfo;
    public int progress;
    public boolean useDefaultNotification = true;
    public int notificationTag;

    public DownloadMessage(DownloadInfo downloadInfo, int progress) {
        this.downloadInfo = downloadInfo;
        this.progress = progress;
    }
}
