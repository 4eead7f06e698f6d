package com.cyvenor.downloader.p2p.mg;

/**
 * Task events of the HLS download engine.
 */
public interface IP2PListener {

    void onOfflineDownloadProgress(int taskID, long byteRcevd, int speed, long byteToal, String playUrl);

    void onOfflineDownloadError(int taskID, int errCd);

    void onOfflinePlayError(int taskID);

    void onOfflineDownloadFinish(int taskID);

    void onOfflineDownloadRemoved(int taskID);

    void onOnlinePlayError(int taskID, int errorCode);
}
