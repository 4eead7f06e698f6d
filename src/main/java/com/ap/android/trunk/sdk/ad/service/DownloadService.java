/*
 * Runs APK downloads as a started service and follows them through to installation. Callers send
 * intents through the static helpers, and onStartCommand dispatches on KEY_TYPE to start an ad
 * download, start a web-track download, pause, install, show a completion notice or handle an
 * installed app. Both download paths post a progress notification keyed by the FileDownloader task
 * id and attach DownloadService$2 or DownloadService$1, which update it, launch the installer and
 * free the URL in downloadingUrls. Ad downloads are saved to the download database on completion.
 * InstallCompleteTask later finds that row by package name, reports the install, deletes the APK
 * and cancels the notification.
 */
package com.ap.android.trunk.sdk.ad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ap.android.trunk.sdk.ad.db.DownloadDbManager;
import com.ap.android.trunk.sdk.ad.db.DownloadItem;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.utils.ApkInstaller;
import com.ap.android.trunk.sdk.ad.utils.ApkPackageUtils;
import com.ap.android.trunk.sdk.ad.utils.ToastUtils;
import com.ap.android.trunk.sdk.ad.utils.WebViewPathReporter;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DBUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * Channel created in onCreate on Android O and later; every builder here and in the listeners
     * uses it on those releases.
     */
    public static final String CHANNEL_ID = "download";
    public static final String CHANNEL_NAME = "download";

    /**
     * Also the default when an intent has no KEY_TYPE, so such an intent runs pauseDownload with
     * id 0 and a null URL.
     */
    public static final int TYPE_PAUSE = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_INSTALL_APK = 2;
    public static final int TYPE_APP_INSTALLED = 3;
    public static final int TYPE_SHOW_COMPLETE = 4;
    /**
     * Starts a web-track download through resumeDownload; the web-track listener also uses it for
     * its continue click.
     */
    public static final int TYPE_RESUME = 5;
    public static final String KEY_TYPE = "type";
    public static final String KEY_DOWNLOAD_ID = "downloadID";
    public static final String KEY_URL = "url";
    public static final String KEY_FILE = "file";
    public static final String KEY_CLICK_ID = "clickID";
    public static final String KEY_CONVERSION_LINK = "conversionLink";
    public static final String KEY_PKG = "pkg";
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_WEB_TRACK_INFO = "webTrackInfo";

    /**
     * URLs with a task in flight. The start paths ignore a URL already listed, and the listeners
     * remove it when the task completes, pauses or fails.
     */
    List<String> downloadingUrls = new ArrayList<>();
    /**
     * Set in onCreate, which Android runs before onStartCommand; the listeners and
     * InstallCompleteTask post and cancel through it.
     */
    NotificationManager notificationManager;

    public DownloadService() {
    }

    /**
     * Each static helper only packs extras and calls startService; the work happens in
     * onStartCommand. These keys match what the TYPE_START branch reads.
     */
    public static void startDownload(Context context, String url, String clickId, String conversionLink, String reqId) {
        Intent i = new Intent(context, DownloadService.class);
        i.putExtra(KEY_TYPE, TYPE_START);
        i.putExtra(KEY_URL, url);
        i.putExtra(KEY_CLICK_ID, clickId);
        i.putExtra(KEY_CONVERSION_LINK, conversionLink);
        i.putExtra(KEY_REQUEST_ID, reqId);
        context.startService(i);
    }

    public static void startDownloadByWebTrack(Context context, String url, WebViewPathReporter.WebTrackInfo webTrackInfo) {
        Intent i = new Intent(context, DownloadService.class);
        i.putExtra(KEY_TYPE, TYPE_RESUME);
        i.putExtra(KEY_URL, url);
        i.putExtra(KEY_WEB_TRACK_INFO, webTrackInfo);
        context.startService(i);
    }

    /**
     * Shows a completion notice for a file already on disk, through the TYPE_SHOW_COMPLETE branch.
     */
    private static void startDownloadCompleted(Context context, String fileName) {
        Intent i = new Intent(context, DownloadService.class);
        i.putExtra(KEY_TYPE, TYPE_SHOW_COMPLETE);
        i.putExtra(KEY_FILE, fileName);
        context.startService(i);
    }

    /**
     * Called when an app has been installed; the package name is matched against saved download
     * rows.
     */
    public static void notifyInstallComplete(Context context, String pkgName) {
        LogUtils.i(TAG, "call service to handleInstallComplete...");
        Intent i = new Intent(context, DownloadService.class);
        i.putExtra(KEY_TYPE, TYPE_APP_INSTALLED);
        i.putExtra(KEY_PKG, pkgName);
        context.startService(i);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Gives APCore a context, which SaveDownloadItemTask reads through APCore.getContext() for
        // its insert.
        APCore.setContext(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // A silent channel keeps the frequent progress re-posts from making sound or
            // vibrating; on O and later the channel's settings override the builder's.
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        downloadingUrls.clear();
        // FileDownloader must be set up with a context before getImpl() is used in the start
        // paths.
        FileDownloader.setup(this);
        LogUtils.i(TAG, "download service create.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped. With START_NOT_STICKY the system does not restart a killed
        // service just to redeliver one.
        if (intent != null) {
            APCore.setContext(this);
            String url;
            String clickId;
            String fileName;
            String conversionLink;
            String requestId;
            String pkgName;
            int downloadID = 0;
            int type = intent.getIntExtra(KEY_TYPE, TYPE_PAUSE);
            // A type value that matches no case does nothing.
            switch (type) {
                case TYPE_PAUSE:
                    downloadID = intent.getIntExtra(KEY_DOWNLOAD_ID, 0);
                    url = intent.getStringExtra(KEY_URL);
                    pauseDownload(downloadID, url);
                    break;
                case TYPE_APP_INSTALLED:
                    pkgName = intent.getStringExtra(KEY_PKG);
                    handleAppInstalled(pkgName);
                    break;
                case TYPE_START:
                    url = intent.getStringExtra(KEY_URL);
                    clickId = intent.getStringExtra(KEY_CLICK_ID);
                    conversionLink = intent.getStringExtra(KEY_CONVERSION_LINK);
                    requestId = intent.getStringExtra(KEY_REQUEST_ID);
                    startDownloadTask(url, clickId, conversionLink, requestId);
                    break;
                case TYPE_INSTALL_APK:
                    fileName = intent.getStringExtra(KEY_FILE);
                    installApk(fileName);
                    break;
                case TYPE_SHOW_COMPLETE:
                    fileName = intent.getStringExtra(KEY_FILE);
                    showDownloadCompleteNotification(fileName);
                    break;
                case TYPE_RESUME:
                    url = intent.getStringExtra(KEY_URL);
                    // WebTrackInfo travels as a Serializable extra, so it must stay serializable.
                    WebViewPathReporter.WebTrackInfo webTrackInfo = (WebViewPathReporter.WebTrackInfo) intent.getSerializableExtra(KEY_WEB_TRACK_INFO);
                    resumeDownload(url, webTrackInfo);
                    break;
            }

        }
        return START_NOT_STICKY;
    }

    /**
     * Starts a web-track download. The storage check comes first, then the duplicate check, then
     * marking the URL, so a URL is marked only when a task will actually be created. The
     * notification click pauses the task, and the attached listener reports through
     * WebViewPathReporter instead of the ad API.
     */
    private void resumeDownload(String url, WebViewPathReporter.WebTrackInfo webTrackInfo) {
        LogUtils.i(TAG, "resume download.");
        File externalFileDir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the user gets a
        // toast and no task is created.
        if (externalFileDir == null) {
            LogUtils.i(TAG, "download failed: sd card is not avaliable");
            downloadingUrls.remove(url);
            ToastUtils.show(this, "下载失败，请检查sd卡是否可用");
            return;
        }
        final String downloadUrl = url;
        if (downloadingUrls.contains(downloadUrl)) {
            return;
        }
        downloadingUrls.add(downloadUrl);
        LogUtils.i(TAG, "download start>> url：" + downloadUrl + "，webTrackInfo：" + webTrackInfo);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle("下载中")
                .setContentText("下载中...")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, 0, false)
                .setOngoing(false)
                .setSound(null)
                .setVibrate(null);

        // The listener is built before the id exists, so it reads the slot that is filled with
        // start()'s return value.
        final int[] downloadID = new int[1]; // 这里要使用final的数组，

        // APKs go into appicsdk_download under the app's external files dir; setPath's true flag
        // treats this path as a directory.
        File apkDldFolder = new File(externalFileDir.getAbsolutePath() + "/appicsdk_download/");
        // 以供匿名内部类使用
        downloadID[0] = FileDownloader.getImpl().create(downloadUrl)
                .setPath(apkDldFolder.getAbsolutePath(), true)
                .setListener(new DownloadService$1(this, builder, downloadID, downloadUrl, webTrackInfo)).start();

        // The pause PendingIntent uses the task id as its request code; the listener later reuses
        // that code to replace this click with install or continue.
        Intent pauseIntent = new Intent(this, DownloadService.class);
        pauseIntent.putExtra(KEY_TYPE, TYPE_PAUSE);
        pauseIntent.putExtra(KEY_DOWNLOAD_ID, downloadID[0]);
        pauseIntent.putExtra(KEY_URL, downloadUrl);
        builder.setContentIntent(PendingIntent.getService(this, downloadID[0], pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(downloadID[0], builder.build());
        } else {
            notificationManager.notify(downloadID[0], builder.getNotification());
        }
        LogUtils.i(TAG, "download ID :" + downloadID[0]);
    }

    private void showDownloadCompleteNotification(String fileName) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }

        // Returns without posting anything when the file does not parse as an APK.
        PackageInfo packageInfo = ApkPackageUtils.getApkInfo(this, fileName);
        if (packageInfo == null) {
            //somehow can't get the application info from the file, just report error and don't install
            LogUtils.i(TAG, "somehow can't get the application info from the downloaded file, maybe it's not a apk file?");
            return;
        }
        String appName = getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
        builder.setContentTitle("《" + appName + "》下载完成")
                .setContentText("点击进行安装")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false);

        builder.setAutoCancel(true);
        try {
            Bitmap bitmap = ((BitmapDrawable) packageInfo.applicationInfo.loadIcon(getPackageManager())).getBitmap();
            builder.setLargeIcon(bitmap);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }

        //notification 的点击intent换成安装程序
        Intent installIntent = new Intent(this, DownloadService.class);
        installIntent.putExtra(KEY_FILE, fileName);
        installIntent.putExtra(KEY_TYPE, TYPE_INSTALL_APK);
        // A random request code gives this notice its own PendingIntent instead of updating one
        // that holds another file's extras.
        builder.setContentIntent(PendingIntent.getService(this, new Random().nextInt(), installIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The file name as tag plus a fixed id gives each file its own completion notice, and
            // showing the same file again replaces it. It stays separate from download
            // notifications, which are posted without a tag.
            notificationManager.notify(fileName, 10086, builder.build());
        } else {
            notificationManager.notify(fileName, 10086, builder.getNotification());
        }
    }

    /**
     * 通知服务端某个applicaiton已经安装了
     */
    private void handleAppInstalled(String pkgName) {
        LogUtils.i(TAG, "installed app: " + pkgName);
        InstallCompleteTask installCompleteTask = new InstallCompleteTask();
        // The database lookup, the network report and the file deletion run on the SDK thread
        // pool, off the main thread.
        installCompleteTask.executeOnExecutor(APThreadPool.getInstance().getExecutorService(), pkgName);
    }

    private void pauseDownload(int downloadID, String url) {
        LogUtils.i(TAG, "pauseDownload...：" + downloadID);
        // The URL is freed here as well, so a later start for it is not blocked by the duplicate
        // check.
        FileDownloader.getImpl().pause(downloadID);
        downloadingUrls.remove(url);
    }

    /**
     * Same flow as resumeDownload, but attaches DownloadService$2 with the click id, request id
     * and conversion link for ad reporting. Because a URL already in downloadingUrls is ignored,
     * repeated taps start only one task.
     */
    private void startDownloadTask(String url, String clickId, String conversionLink, String reqId) {
        LogUtils.i(TAG, "resume download.");
        File externalFileDir = getExternalFilesDir(null);
        if (externalFileDir == null) {
            LogUtils.i(TAG, "download failed: sd card is not avaliable");
            downloadingUrls.remove(url);
            ToastUtils.show(this, "下载失败，请检查sd卡是否可用");
            return;
        }
        final String downloadUrl = url;
        if (downloadingUrls.contains(downloadUrl)) {
            return;
        }
        downloadingUrls.add(downloadUrl);
        LogUtils.i(TAG, "download start>> url：" + downloadUrl + "，clickID；" + clickId + "，conversionLink：" + conversionLink);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle("下载中")
                .setContentText("下载中...")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, 0, false)
                .setOngoing(false)
                .setSound(null)
                .setVibrate(null);

        final int[] downloadID = new int[1]; // 这里要使用final的数组，

        File apkDldFolder = new File(externalFileDir.getAbsolutePath() + "/appicsdk_download/");
        // 以供匿名内部类使用
        downloadID[0] = FileDownloader.getImpl().create(downloadUrl)
                .setPath(apkDldFolder.getAbsolutePath(), true)
                .setListener(new DownloadService$2(this, builder, downloadID, downloadUrl, clickId, reqId, conversionLink)).start();

        Intent pauseIntent = new Intent(this, DownloadService.class);
        pauseIntent.putExtra(KEY_TYPE, TYPE_PAUSE);
        pauseIntent.putExtra(KEY_DOWNLOAD_ID, downloadID[0]);
        pauseIntent.putExtra(KEY_URL, downloadUrl);
        // pauseDownload reads only the id and URL from this intent.
        pauseIntent.putExtra(KEY_CLICK_ID, clickId);
        pauseIntent.putExtra(KEY_CONVERSION_LINK, conversionLink);
        builder.setContentIntent(PendingIntent.getService(this, downloadID[0], pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(downloadID[0], builder.build());
        } else {
            notificationManager.notify(downloadID[0], builder.getNotification());
        }
        LogUtils.i(TAG, "download ID :" + downloadID[0]);
    }

    private void installApk(String fileName) {
        LogUtils.i(TAG, "安装文件：" + fileName);
        // Reached when the user taps a completion or install notification.
        ApkInstaller.install(this, new File(fileName));
    }

    /**
     * Inserts one row into the "ad" table, pairing each column name with the value at the same
     * index; conversionLink goes to "conversion" and downloadId to "downloadID".
     */
    class SaveDownloadItemTask extends AsyncTask<DownloadItem, Void, Void> {

        @Override
        protected Void doInBackground(DownloadItem... params) {
            if (params != null && params.length > 0) {
                LogUtils.i(TAG, "save download item to db: " + params[0]);
            }

            DownloadDbManager mgr = DownloadDbManager.getInstance();
            // The length check above guards only the log; params[0] is read regardless, so at
            // least one item must be passed, and only the first is saved.
            DownloadItem item = params[0];
            DBUtils.doInsert(APCore.getContext(), mgr, "ad", DBUtils.buildContentValues(
                    new String[]{"file",
                            "pkg",
                            "downloadID",
                            "conversion",
                            "clickID",
                            "requestID"},
                    new String[]{item.file, item.pkg, item.downloadId, item.conversionLink, item.clickId, item.requestId}));
            return null;
        }
    }

    class InstallCompleteTask extends AsyncTask<String, Void, Void> {

        private InstallCompleteTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs with the package name sent by notifyInstallComplete; no matching row means the
            // download was not saved, so nothing is reported.
            List<DownloadItem> matchedItems = DownloadDbManager.getInstance().findByPackage(params[0]);
            if (matchedItems.size() == 0) {
                LogUtils.i(TAG, "no match item in download complete db, finish.");
                return null;
            }
            // Only the first match is used; any other rows for the same package stay in the
            // database.
            DownloadItem item = matchedItems.get(0);
            LogUtils.i(TAG, "match item:" + item);
            // Uses the click and request ids saved when the download completed.
            APIAD.reportInstallComplete(item.clickId, item.requestId);

            //找到了文件并且上报之后，删除apk文件
            File apkFile = new File(item.file);
            // The result is only logged; the row is removed and the notification cancelled whether
            // or not the file was deleted.
            boolean deleteResult = apkFile.delete();
            LogUtils.i(TAG, "delete apk file:" + apkFile.getAbsolutePath() + ", result:" + deleteResult);
            LogUtils.i(TAG, "remove match item from db.");
            DownloadDbManager.getInstance().delete(item);

            LogUtils.i(TAG, "remain downloaditems: " + DownloadDbManager.getInstance().queryAll());
            // downloadId was saved as String.valueOf(ids[0]), so parseInt restores the id the
            // download notification was posted under.
            notificationManager.cancel(Integer.parseInt(item.downloadId));
            return null;
        }
    }
}
