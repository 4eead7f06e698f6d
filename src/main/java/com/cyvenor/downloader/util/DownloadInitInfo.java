package com.cyvenor.downloader.util;

/**
 * What the download engine starts with (DownloadManager.downloaderInitialize).
 */
public class DownloadInitInfo {
    public String appKey;
    public String appSecret;
    /** The CDN server config (JSON), empty for the built-in one. */
    public String cdnServerConfig;
    /** Downloads that run at once; the engine keeps it within 1..5. */
    public int maxDownloadTaskNum = 3;
    public String mp4DownloadUrl;
    public String hlsDownloadUrl;
    public String downloadUrlV10;
    public String downloadUrlV11;
    public String backUrl;
    public String mobile;
    public String deviceId;
}
