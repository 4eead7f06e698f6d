package com.cyvenor.offline.apkDownload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.text.TextUtils;

import com.cyvenor.mgdownloader.DownloadManager;
import com.cyvenor.mgdownloader.dao3.DownloadInfo;
import com.cyvenor.offline.apkDownload.listener.DownLoadStateListener;
import com.cyvenor.offline.apkDownload.message.DownloadMessage;
import com.rallerel.imgo.util.ApkUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the APKs that ads and web pages offer, shows each in its notification (by url, see
 * APKNotificationPool), installs it when done, and pauses or resumes it from the notification.
 * The downloads run on the app's DownloadManager; ApkDownloadHandler shows their steps.
 */
public class ApkDownloaderManager {

    private static final ApkDownloaderManager INSTANCE = new ApkDownloaderManager();

    private ApkDownloadHandler mHandler;
    private Context mContext;
    /** Set while a download is running, so that its start is told once. */
    private boolean mEnabled;
    /** By url: the downloads started, running or done. */
    private final Map<String, DownloadInfo> mDownloads = new ConcurrentHashMap<>();
    /** By task id: the web pages' listeners. */
    private final Map<String, DownLoadStateListener> mStateListeners = new ConcurrentHashMap<>();

    public static ApkDownloaderManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (mHandler == null) {
            mHandler = new ApkDownloadHandler(this);
        }
    }

    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mStateListeners.clear();
    }

    public void startApkDownload(Context context, String uuid, String url) {
        start(context, uuid, url, -1);
    }

    public void startAdApkDownload(Context context, String uuid, String url) {
        start(context, uuid, url, -1);
    }

    /** For a web page: its listener hears the steps under taskId. Returns the APK's path. */
    public String startADWebDownload(Context context, String taskId, String url, DownLoadStateListener listener) {
        if (taskId != null && listener != null) {
            mStateListeners.put(taskId, listener);
        }
        DownloadInfo info = start(context, taskId, url, -1);
        return info == null ? null : info.filePath;
    }

    public void removeDownloadStateListener(String downloadId) {
        if (downloadId != null) {
            mStateListeners.remove(downloadId);
        }
    }

    /** From the notification: stops the running download of url, or starts it again. */
    public void pauseOrResumeApkDownload(Context context, String uuid, String url, int notificationId) {
        DownloadInfo info = mDownloads.get(url);
        DownloadManager manager = DownloadManager.getInstance(context);
        if (info != null && manager.isDownloading(info.fileId)) {
            manager.stop(info.fileId);
        } else {
            start(context, uuid, url, notificationId);
        }
    }

    /** Installs the finished APK of url. */
    public void installAPK(String url) {
        DownloadInfo info = url == null ? null : mDownloads.get(url);
        if (info != null && !TextUtils.isEmpty(info.filePath) && new File(info.filePath).exists()) {
            ApkUtil.installApk(info.filePath);
        }
    }

    private DownloadInfo start(Context context, String uuid, final String url, final int notificationId) {
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        init();
        mContext = context.getApplicationContext();
        File dir = mContext.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "apk");
        }
        String key = TextUtils.isEmpty(uuid) ? String.valueOf(url.hashCode()) : uuid;
        DownloadInfo info = DownloadManager.getInstance(mContext).download(key, url, dir.getAbsolutePath(),
                new DownloadManager.DownloadListener() {
                    @Override
                    public void onDownloadProgress(String key, DownloadInfo info, int percent) {
                        send(ApkDownloadHandler.MSG_DOWNLOAD_START, info, percent, notificationId);
                    }

                    @Override
                    public void onDownloadCompleted(String key, DownloadInfo info) {
                        send(ApkDownloadHandler.MSG_DOWNLOAD_COMPLETE, info, 100, notificationId);
                    }

                    @Override
                    public void onDownloadError(String key, DownloadInfo info, String error) {
                        send(ApkDownloadHandler.MSG_DOWNLOAD_ERROR, info, 0, notificationId);
                    }

                    @Override
                    public void onDownloadStoped(String key, DownloadInfo info) {
                        send(ApkDownloadHandler.MSG_DOWNLOAD_PAUSE, info, 0, notificationId);
                    }
                });
        info.packageName = url;
        mDownloads.put(url, info);
        return info;
    }

    private void send(int what, DownloadInfo info, int progress, int notificationId) {
        if (mHandler == null) {
            return;
        }
        DownloadMessage message = new DownloadMessage(info, progress);
        if (notificationId >= 0) {
            message.useDefaultNotification = false;
            message.notificationTag = notificationId;
        }
        Message.obtain(mHandler, what, message).sendToTarget();
    }

    boolean getEnabled() {
        return mEnabled;
    }

    void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    void notifyDownloading(String fileId, int progress) {
        DownLoadStateListener listener = fileId == null ? null : mStateListeners.get(fileId);
        if (listener != null) {
            listener.onProgress(fileId, progress);
        }
    }

    void notifyDownloadError(String fileId) {
        DownLoadStateListener listener = fileId == null ? null : mStateListeners.get(fileId);
        if (listener != null) {
            listener.error(fileId);
        }
    }

    void notifyDownloadComplete(String fileId) {
        DownLoadStateListener listener = fileId == null ? null : mStateListeners.get(fileId);
        if (listener != null) {
            listener.onFinished(fileId);
        }
    }

    /** The package name written in the APK file, or null when it cannot be read. */
    String getAPKFilePackageName(String filePath) {
        if (mContext == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(filePath, 0);
        return info == null ? null : info.packageName;
    }
}
