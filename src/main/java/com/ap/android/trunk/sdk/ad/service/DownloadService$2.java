/*
 * Listens to an ad download started by DownloadService.startDownloadTask and carries the click id,
 * request id and conversion link that reporting needs. It shares the service's builder and
 * one-element id array, and ids[0] serves as both notification id and PendingIntent request code.
 * On completion it reports the download to the ad API, turns the notification into an install
 * prompt and launches the installer. It then saves a DownloadItem through the service's
 * SaveDownloadItemTask, and that stored row is what InstallCompleteTask later matches by package
 * to report the install. Pause and error post a notification whose click sends TYPE_START back to
 * the service, and every terminal callback frees the URL in downloadingUrls.
 */
package com.ap.android.trunk.sdk.ad.service;

import static com.ap.android.trunk.sdk.ad.service.DownloadService.CHANNEL_ID;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.KEY_CLICK_ID;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.KEY_CONVERSION_LINK;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.KEY_DOWNLOAD_ID;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.KEY_FILE;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.KEY_TYPE;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.KEY_URL;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.TYPE_INSTALL_APK;
import static com.ap.android.trunk.sdk.ad.service.DownloadService.TYPE_START;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.ap.android.trunk.sdk.ad.db.DownloadItem;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.utils.ApkInstaller;
import com.ap.android.trunk.sdk.ad.utils.ApkPackageUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;

/**
 * download listener for start download
 */
final class DownloadService$2 extends FileDownloadListener {
    final DownloadService service;
    final Notification.Builder builder;
    /**
     * Filled by the service once start() returns. It is later stored as the row's downloadId,
     * which InstallCompleteTask parses back to cancel this notification.
     */
    final int[] ids;
    final String url;
    final String clickId;
    /**
     * Sent with the completion report and saved in the row; the pause/fail intent below does not
     * carry it.
     */
    final String requestId;
    final String conversionLink;

    DownloadService$2(DownloadService service, Notification.Builder builder, int[] ids, String url, String clickId, String requestId, String conversionLink) {
        this.service = service;
        this.builder = builder;
        this.ids = ids;
        this.url = url;
        this.clickId = clickId;
        this.requestId = requestId;
        this.conversionLink = conversionLink;
    }

    /**
     * Nothing to show while queued; the service has already posted the initial notification.
     */
    @Override
    protected final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Float division scales bytes to the 0–100 bar: 750 of 1000 bytes gives 75.
        builder.setProgress(100, (int) (soFarBytes * 1.0f / totalBytes * 100), false);
        // build() needs API 16 (Jelly Bean); older releases fall back to getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            service.notificationManager.notify(ids[0], builder.build());
        } else {
            service.notificationManager.notify(ids[0], builder.getNotification());
        }
    }

    @Override
    protected final void completed(BaseDownloadTask task) {
        String fileName = task.getTargetFilePath();
        PackageInfo packageInfo = ApkPackageUtils.getApkInfo(service, fileName);
        // For an unparseable file only the notification and the in-flight mark are cleared.
        // Nothing is reported or saved, so no install report can follow for it.
        if (packageInfo == null) {
            //somehow can't get the application info from the file, just cancel
            LogUtils.i("DownloadService", "download complete but no vaild apk file return. internal error, cancel notification and no further action.");
            service.notificationManager.cancel(ids[0]);
            service.downloadingUrls.remove(url);
            return;
        }

        LogUtils.i("DownloadService", "download complete, downloadID: " + ids[0] + ", apkFile: " + fileName);
        // Reported only once the file has parsed as an APK, before the notification changes.
        APIAD.reportDownloadComplete(clickId, requestId);

        String appName = service.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
        builder.setContentTitle("《" + appName + "》下载完成")
                .setContentText("点击进行安装")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false);
        builder.setAutoCancel(true);
        try {
            // A non-bitmap icon makes the cast throw; the catch keeps the notification without a
            // large icon.
            Bitmap bitmap = ((BitmapDrawable) packageInfo.applicationInfo.loadIcon(service.getPackageManager())).getBitmap();
            builder.setLargeIcon(bitmap);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }

        //notification 的点击intent换成安装程序
        Intent installIntent = new Intent(service, DownloadService.class);
        installIntent.putExtra(KEY_FILE, fileName);
        installIntent.putExtra(KEY_TYPE, TYPE_INSTALL_APK);
        // Matches the pause PendingIntent's request code and component, so FLAG_UPDATE_CURRENT
        // turns that same click into the install action.
        builder.setContentIntent(PendingIntent.getService(service, ids[0], installIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            service.notificationManager.notify(ids[0], builder.build());
        } else {
            service.notificationManager.notify(ids[0], builder.getNotification());
        }

        // Launches the installer immediately; the notification remains so the user can reopen it.
        ApkInstaller.install(service, new File(fileName));
        // The row links the package name to the click and request ids, so InstallCompleteTask can
        // find it by package after installation.
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.file = fileName;
        downloadItem.pkg = packageInfo.packageName;
        // Stored as text; InstallCompleteTask turns it back into the notification id with
        // Integer.parseInt.
        downloadItem.downloadId = String.valueOf(ids[0]);
        downloadItem.conversionLink = conversionLink;
        downloadItem.clickId = clickId;
        downloadItem.requestId = requestId;
        // The inner task needs the outer service instance, hence service.new; the database insert
        // runs on the SDK thread pool instead of the callback thread.
        service.new SaveDownloadItemTask().executeOnExecutor(
                APThreadPool.getInstance().getExecutorService(), downloadItem);
        service.downloadingUrls.remove(url);
    }

    @Override
    protected final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils.i("DownloadService", "download be paused...");
        // Freeing the URL lets the continue click pass the duplicate check in startDownloadTask.
        service.downloadingUrls.remove(url);
        showPauseOrFailedNotification(false);
    }

    /**
     * Posts a new notification without the progress bar; isFailed only switches the title. The
     * click sends TYPE_START, which onStartCommand routes to startDownloadTask to create a task
     * for the same URL again.
     */
    private void showPauseOrFailedNotification(boolean isFailed) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        String title = "暂停下载";
        String content = "点击从断点处继续下载";
        if (isFailed) {
            title = "下载失败";
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);

        //如果暂停/失败的时候，显示的通知的点击事件为继续下载
        Intent continueDownloadIntent = new Intent(service, DownloadService.class);
        // The TYPE_START branch reads the URL, click id, conversion link and request id. Since no
        // request id is put here, a restart from this notice reads it as null, and the download id
        // extra is not read by that branch.
        continueDownloadIntent.putExtra(KEY_TYPE, TYPE_START);
        continueDownloadIntent.putExtra(KEY_DOWNLOAD_ID, ids[0]);
        continueDownloadIntent.putExtra(KEY_URL, url);
        continueDownloadIntent.putExtra(KEY_CLICK_ID, clickId);
        continueDownloadIntent.putExtra(KEY_CONVERSION_LINK, conversionLink);
        LogUtils.i("DownloadService", "download failed: downloadID:" + ids[0] + ", downloadUrl: " + url + ", clickID: " + clickId + ", conversionLink: " + conversionLink);
        // Same request code as the download's earlier PendingIntent, so its extras are replaced by
        // these.
        builder.setContentIntent(PendingIntent.getService(service, ids[0], continueDownloadIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            service.notificationManager.notify(ids[0], builder.build());
        } else {
            service.notificationManager.notify(ids[0], builder.getNotification());
        }
    }

    @Override
    protected final void error(BaseDownloadTask task, Throwable e) {
        // Same clean-up as pause; only the title differs.
        LogUtils.i("DownloadService", "download error, msg: " + e.getMessage());
        service.downloadingUrls.remove(url);
        showPauseOrFailedNotification(true);
    }

    /**
     * No action; downloadingUrls already stops a second task for the same URL.
     */
    @Override
    protected final void warn(BaseDownloadTask task) {

    }
}
