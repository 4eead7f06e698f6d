/*
 * Receives download-finished and list-changed callbacks posted by DownloadManager's handler.
 */
package com.rallerel.imgo.download;

public interface DownloadListener {
    void complete(Downloader downloader);

    void update();
}
