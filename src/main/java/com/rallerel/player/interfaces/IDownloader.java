/*
 * Starts an APK download, and its annotation allows url to be null.
 */
package com.rallerel.player.interfaces;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * 播放器下载
 */
public interface IDownloader {
    void startApkDownload(Context context, @Nullable String url, String appName);
}
