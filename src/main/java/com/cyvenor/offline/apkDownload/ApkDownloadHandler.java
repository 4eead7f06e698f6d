/*
 * Turns download lifecycle messages into user-visible effects for an APK download. Each message
 * carries a DownloadMessage whose download info drives a manager callback, a per-package
 * notification update and, for some states, a conversion report. The manager is held weakly, and
 * messages share state through its enabled flag: start sets it and completion clears it, so the
 * start toast and start report fire only when the flag was off. Completion also reports the
 * package name read from the downloaded file, then launches installation.
 */
package com.cyvenor.offline.apkDownload;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mgdownloader.dao3.DownloadInfo;
import com.cyvenor.notification.NotificationController;
import com.cyvenor.offline.apkDownload.message.DownloadMessage;
import com.cyvenor.ui.ImgoApplication;

import java.lang.ref.WeakReference;

class ApkDownloadHandler extends Handler {
    /**
     * Weak so a queued message does not keep the manager alive; once the manager is collected,
     * every later message is dropped.
     */
    private WeakReference<ApkDownloaderManager> mReference;

    /**
     * Values of Message.what; any other value falls to the default branch and does nothing.
     */
    static final int MSG_DOWNLOAD_COMPLETE = 1;
    static final int MSG_DOWNLOAD_START = 2;
    static final int MSG_DOWNLOAD_ERROR = 3;
    static final int MSG_DOWNLOAD_PAUSE = 4;

    ApkDownloadHandler(ApkDownloaderManager manager){
        mReference = new WeakReference<>(manager);
    }

    /**
     * 处理下载message
     */
    @Override
    @WithTryCatchRuntime
    public void handleMessage(@NonNull final Message msg) {
        ApkDownloaderManager mDownloaderUtil = mReference.get();
        if (mDownloaderUtil == null) {
            return;
        }
        switch (msg.what) {
            case MSG_DOWNLOAD_START: {
                final DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
                // A message without an object or without download info is ignored before any
                // notification or report is touched; the other branches guard the same way.
                if (downloadMessage == null || downloadMessage.downloadInfo == null) {
                    return;
                }
                final String packageName = downloadMessage.downloadInfo.getPackageName();
                final String fileId = downloadMessage.downloadInfo.getFileId();
                mDownloaderUtil.notifyDownloading(fileId, downloadMessage.progress);
                NotificationController updater = APKNotificationPool.getInstance().getAPKNotification(packageName);
                if (updater != null) {
                    // Each state passes a different flag pair to setDownloading: start (false,
                    // true), error and pause (false, false), completion (true, false).
                    updater.setDownloading(false, true);
                    updater.updateProgress(fileId, packageName,
                            null, null, downloadMessage.progress);
                }
                // Only the first start after the flag is cleared shows the toast and reports,
                // because the flag is set right after and repeated progress messages then skip
                // this block. Within this handler only completion clears the flag, so a resume
                // after pause or error does not toast again.
                if (!mDownloaderUtil.getEnabled()) {
                    ToastUtil.showToastLong(R.string.str_start_download);
                    ConvertionReporter.getInstance().report(ImgoApplication.getContext(), fileId, ConvertionType.CONVERTION_TYPE_DOWNLOAD_START, null, downloadMessage.downloadInfo.filePath);
                }
                mDownloaderUtil.setEnabled(true);
                break;
            }
            case MSG_DOWNLOAD_ERROR: {
                DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
                if (downloadMessage == null || downloadMessage.downloadInfo == null) {
                    return;
                }
                DownloadInfo downloadInfo = downloadMessage.downloadInfo;
                mDownloaderUtil.notifyDownloadError(downloadInfo.fileId);
                NotificationController updater = APKNotificationPool.getInstance().getAPKNotification(downloadInfo.packageName);
                // Percent from bytes, e.g. 50 of 200 gives 50 * 1.0f / 200 * 100 = 25; the zero
                // check keeps progress at 0 instead of dividing by an empty total.
                int progress = 0;
                if (downloadInfo.totalSize.longValue() != 0L) {
                    progress = (int) (downloadInfo.completeSize.longValue() * 1.0f / downloadInfo.totalSize.longValue() * 100);
                }
                if (updater != null) {
                    updater.setDownloading(false, false);
                    updater.updateProgress(downloadInfo.fileId,
                            downloadInfo.packageName, null,
                            ImgoApplication.getContext().getString(R.string.str_retry_download), progress);
                }
                break;
            }
            case MSG_DOWNLOAD_PAUSE: {
                DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
                if (downloadMessage == null || downloadMessage.downloadInfo == null) {
                    return;
                }
                DownloadInfo downloadInfo = downloadMessage.downloadInfo;
                String fileId = downloadInfo.fileId;
                NotificationController updater;
                // The pause message can name a tagged notification; otherwise the one keyed by
                // package name alone is used.
                if (downloadMessage.useDefaultNotification) {
                    updater = APKNotificationPool.getInstance().getAPKNotification(downloadInfo.packageName);
                } else {
                    updater = APKNotificationPool.getInstance().getAPKNotification(downloadInfo.packageName, downloadMessage.notificationTag);
                }

                int progress = 0;
                if (downloadInfo.totalSize.longValue() != 0L) {
                    progress = (int) (downloadInfo.completeSize.longValue() * 1.0f / downloadInfo.totalSize.longValue() * 100);
                }

                if (updater != null) {
                    updater.setDownloading(false, false);
                    updater.updateProgress(downloadInfo.fileId,
                            downloadInfo.packageName, null,
                            ImgoApplication.getContext().getString(R.string.apk_download_click_resume), progress);
                }
                // Pause is reported even when no notification was found.
                ConvertionReporter.getInstance().report(ImgoApplication.getContext(), fileId, ConvertionType.CONVERTION_TYPE_USER_PAUSE_DOWNLOAD, null,
                        downloadMessage.downloadInfo.filePath);
                break;
            }
            case MSG_DOWNLOAD_COMPLETE: {
                final DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
                if (downloadMessage == null || downloadMessage.downloadInfo == null) {
                    return;
                }
                final String packageName = downloadMessage.downloadInfo.packageName;
                final String fileId = downloadMessage.downloadInfo.fileId;
                mDownloaderUtil.notifyDownloadComplete(fileId);
                // Package name read from the APK file itself, passed to the completion report
                // instead of the package name stored in the download info.
                String fileIntroPackageName = mDownloaderUtil.getAPKFilePackageName(downloadMessage.downloadInfo.filePath);

                NotificationController updater = APKNotificationPool
                        .getInstance().getAPKNotification(packageName);
                if (updater != null) {
                    updater.setDownloading(true, false);
                    updater.updateNotification(fileId, packageName);
                }
                //下载完成打点
                ConvertionReporter.getInstance().report(ImgoApplication.getContext(), fileId, ConvertionType.CONVERTION_TYPE_DOWNLOAD_COMPLETE, fileIntroPackageName, downloadMessage.downloadInfo.filePath);
                // Cleared before installing so the next download's start shows its toast and sends
                // its start report again.
                mDownloaderUtil.setEnabled(false);
                // Install runs only for a non-empty file path; the report above is sent either
                // way.
                if (!TextUtils.isEmpty(downloadMessage.downloadInfo.filePath)) {
                    ApkUtil.installApk(downloadMessage.downloadInfo.filePath);
                }
                break;
            }
            default:
                break;
        }
    }
}
