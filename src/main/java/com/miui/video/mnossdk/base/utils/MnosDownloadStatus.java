/*
 * Integer download-state codes, with -1 for unknown; OfflineRecord's state defaults to -1.
 */
package com.miui.video.mnossdk.base.utils;

public class MnosDownloadStatus {
    public static final int DOWNLOADING = 0;
    public static final int DOWNLOADED = 1;
    public static final int PAUSED = 2;
    public static final int WAITING = 3;
    public static final int UNKNOWM = -1;
}
