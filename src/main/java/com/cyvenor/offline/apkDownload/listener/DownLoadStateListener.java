package com.cyvenor.offline.apkDownload.listener;

/**
 * Hears an APK download started from a web page, by the page's task id.
 */
public interface DownLoadStateListener {

    void onProgress(String downloadId, int progress);

    void error(String downloadId);

    void onFinished(String downloadId);
}
