package com.cyvenor.downloader.dir;

import android.content.Context;

import com.cyvenor.offline.cache.DownloadDirManager;

/**
 * The download engine's view of the download directories: the app's choice, kept by
 * {@link DownloadDirManager}, in the engine's own DownloadDirInfo.
 */
public class DownloadDirManager2 {

    private static final DownloadDirManager2 sInstance = new DownloadDirManager2();

    private DownloadDirManager2() {
    }

    public static DownloadDirManager2 getInstance() {
        return sInstance;
    }

    /** Scans the storage for download directories. */
    public void initialize(Context context) {
        DownloadDirManager.getInstance().initialize();
    }

    /** The directory that downloads go to now; null before one is found. */
    public DownloadDirInfo getCurrentDirInfo() {
        com.cyvenor.offline.cache.DownloadDirInfo current = DownloadDirManager.getInstance().getCurDownloadDir();
        if (current == null) {
            return null;
        }
        DownloadDirInfo info = new DownloadDirInfo();
        info.path = current.path;
        info.internal = current.internal;
        info.serialNo = current.serialNo;
        info.availableSize = current.availableSize;
        info.availableSizeDesc = current.availableSizeDesc;
        info.totalSize = current.totalSize;
        info.totalSizeDesc = current.totalSizeDesc;
        return info;
    }

    public long getAvailableSize(String path) {
        return DownloadDirManager.getInstance().getAvailableSize(path);
    }

    public boolean isWritable(String path) {
        return DownloadDirManager.getInstance().isWritablePath(path);
    }
}
