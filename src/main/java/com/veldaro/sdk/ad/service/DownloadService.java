/*
 * Runs ad app downloads as a started Android service: each request arrives as an intent whose type
 * extra selects pausing, starting, installing, an install-complete follow-up or a
 * download-complete notification. Starting a URL creates a FileDownloader task whose listener
 * drives one notification per download id, from progress through paused or failed to complete, and
 * each notification's tap sends a new intent back to this service. On completion the service
 * reports a download conversion, launches the APK installer and stores a record on a background
 * task. A later install-complete intent looks that record up, reports an install conversion,
 * deletes the APK and removes the record. The downloadingUrls list is the shared state that stops
 * a URL from being started twice while its task is in flight.
 */
package com.veldaro.sdk.ad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.veldaro.sdk.ad.download.DownloadItem2;
import com.veldaro.sdk.ad.download.DownloadItemDao;
import com.veldaro.sdk.ad.api.ConversionHandler;
import com.veldaro.sdk.ad.reflect.ApkInstaller;
import com.veldaro.sdk.ad.reflect.PackageUtils;
import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.utils.DBUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    /**
     * Values of the type extra; TYPE_PAUSE is 0, so an intent that lacks the extra is treated as a
     * pause request.
     */
    public static final int TYPE_PAUSE = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_INSTALL = 2;
    public static final int TYPE_INSTALL_COMPLETE = 3;
    public static final int TYPE_DOWNLOAD_COMPLETE = 4;
    /**
     * Intent extra keys shared by the static helpers, onStartCommand and the notification tap
     * intents, so a renamed key must change in all of them.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DOWNLOAD_ID = "downloadID";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FILE = "file";
    public static final String EXTRA_CLICK_ID = "clickID";
    public static final String EXTRA_CONVERSION_LINK = "conversionLink";
    public static final String EXTRA_PKG = "pkg";
    /**
     * Id and name of the notification channel created in onCreate on Android O and later;
     * showCompleteNotification passes the same string as a literal.
     */
    public static final String CHANNEL_ID = "download";
    public static final String CHANNEL_NAME = "download";

    /**
     * URLs with a task in flight: startDownload ignores a URL already listed, while pausing, the
     * paused and error callbacks and completion remove it so that a later start can run. It is
     * cleared in onCreate because a new service instance starts with no tracked tasks.
     */
    List<String> downloadingUrls = new ArrayList<>();
    NotificationManager notificationManager;

    /**
     * Asks the service to begin downloading url; clickID and conversionLink travel with it so the
     * download and install conversion reports can be tied to the ad click.
     */
    public static void startDownload(Context context, String url, String clickID, String conversionLink) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_TYPE, TYPE_START);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CLICK_ID, clickID);
        intent.putExtra(EXTRA_CONVERSION_LINK, conversionLink);
        context.startService(intent);
    }

    /**
     * Requests the download-complete notification for an APK path that is already downloaded,
     * routed through onStartCommand as TYPE_DOWNLOAD_COMPLETE.
     */
    public static void showCompleteNotification(Context context, String file) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_TYPE, TYPE_DOWNLOAD_COMPLETE);
        intent.putExtra(EXTRA_FILE, file);
        context.startService(intent);
    }

    /**
     * Forwards an install-complete event for pkg to the service, which handles it on a background
     * task.
     */
    public static void handleInstallComplete(Context context, String pkg) {
        LogUtils.i(TAG, "call service to handleInstallComplete...");
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_TYPE, TYPE_INSTALL_COMPLETE);
        intent.putExtra(EXTRA_PKG, pkg);
        context.startService(intent);
    }

    /**
     * Started-only service: binding returns no interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O; sound and vibration are cleared so the frequent
        // progress updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        downloadingUrls.clear();
        // Initialises the downloader with this context before startDownload can create any task.
        FileDownloader.setup(this);
        LogUtils.i(TAG, "download service create.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check guards against a start with no intent; with START_NOT_STICKY the system
        // does not restart the service after a kill, so downloads lost with the process are not
        // resumed automatically.
        if (intent != null) {
            // A missing type falls back to TYPE_PAUSE and a missing id to 0, so an intent without
            // extras pauses download id 0.
            int type = intent.getIntExtra(EXTRA_TYPE, TYPE_PAUSE);
            int downloadID = intent.getIntExtra(EXTRA_DOWNLOAD_ID, 0);
            String downloadUrl = intent.getStringExtra(EXTRA_URL);
            String file = intent.getStringExtra(EXTRA_FILE);
            String clickID = intent.getStringExtra(EXTRA_CLICK_ID);
            String conversionLink = intent.getStringExtra(EXTRA_CONVERSION_LINK);
            String pkg = intent.getStringExtra(EXTRA_PKG);

            switch (type) {
                case TYPE_PAUSE:
                    //用户手动暂停下载
                    pauseDownload(downloadID, downloadUrl);
                    break;
                case TYPE_START:
                    //启动开始下载
                    startDownload(downloadUrl, clickID, conversionLink);
                    break;
                case TYPE_INSTALL:
                    //手动安装apk
                    installApk(file);
                    break;
                case TYPE_INSTALL_COMPLETE:
                    //安装完成
                    LogUtils.i(TAG, "startID:" + startId);
                    handleInstallComplete(pkg);
                    break;
                case TYPE_DOWNLOAD_COMPLETE:
                    showCompleteNotification(file);
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Builds the same tap-to-install notification as the completed callback, but tags it with the
     * file path under a fixed id, so each path has its own slot and a repeat request for the same
     * file replaces it.
     */
    private void showCompleteNotification(String downloadFile) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "download");
        } else {
            builder = new Notification.Builder(this);
        }
        // The label and icon are read from the APK file on disk rather than from an installed
        // package.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(this, downloadFile);
        String name = getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
        String titleString = "《" + name + "》下载完成";
        builder.setContentTitle(titleString)
                .setContentText("点击进行安装")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false);
        builder.setAutoCancel(true); //用户点击后自动消失
        // The large icon is set only when loadIcon returns a BitmapDrawable; any other drawable
        // type fails the cast and the icon is skipped.
        try {
            builder.setLargeIcon(((BitmapDrawable) packageInfo.applicationInfo.loadIcon(getPackageManager())).getBitmap());
        } catch (Exception e) {
        }
        Intent intent = new Intent(DownloadService.this, DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_FILE, downloadFile);
        intent.putExtra(DownloadService.EXTRA_TYPE, DownloadService.TYPE_INSTALL);
        // A random request code keeps this PendingIntent apart from others aimed at the service,
        // so FLAG_UPDATE_CURRENT does not overwrite another notification's file extra.
        builder.setContentIntent(PendingIntent.getService(DownloadService.this, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Notification.Builder.build() exists only from Jelly Bean; older versions use
        // getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(downloadFile, 10086, builder.build());
        } else {
            notificationManager.notify(downloadFile, 10086, builder.getNotification());
        }
    }

    private void handleInstallComplete(String pkg) {
        LogUtils.i(TAG, "installed app: " + pkg);
        // The record lookup, conversion report and file deletion run on an AsyncTask so the
        // database and file work stays off the main thread.
        new DownloadCompleteTask().execute(pkg);
    }

    /**
     * Reached from a tap on the progress notification: pauses the task by id and frees the URL,
     * after which the paused callback replaces the progress notification.
     */
    private void pauseDownload(int downloadID, String downloadUrl) {
        LogUtils.i(TAG, "pauseDownload...：" + downloadID);
        FileDownloader.getImpl().pause(downloadID);
        downloadingUrls.remove(downloadUrl);
    }

    private void startDownload(final String downloadUrl, final String clickID, final String conversionLink) {
        LogUtils.i(TAG, "resume download.");
        // A repeated start for a URL that is already in flight does nothing, for example a second
        // tap on the same ad.
        if (!downloadingUrls.contains(downloadUrl)) {
            downloadingUrls.add(downloadUrl);
            LogUtils.i(TAG, "download start>> url：" + downloadUrl + "，clickID；" + clickID + "，conversionLink：" + conversionLink);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            // The listener shares this builder: progress and completed both update it, so one
            // notification id moves from progress to done.
            builder.setContentTitle("下载中")
                    .setContentText("下载中...")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setProgress(100, 0, false)
                    .setOngoing(false) //用户可以通过滑动清除
                    .setSound(null)
                    .setVibrate(null);

            // A one-element array lets the anonymous listener read the id that start() returns
            // after the listener has already been created, which a captured final local could not
            // hold.
            final int downloadIds[] = new int[1];
            // Files go under appicsdk_download in the app's external files directory; passing true
            // to setPath marks the path as a directory, and the downloader chooses the file name.
            File downloadDir = new File(getExternalFilesDir(null).getAbsolutePath() + "/appicsdk_download/");
            downloadIds[0] = FileDownloader.getImpl()
                    .create(downloadUrl)
                    .setPath(downloadDir.getAbsolutePath(), true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Percentage of bytes received: 2500000 of 10000000 gives 0.25 times
                            // 100, cast to 25. With a total of 0 and no bytes yet, the division is
                            // NaN, which casts to 0.
                            builder.setProgress(100, (int) (soFarBytes * 1.0f / totalBytes * 100.0f), false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notificationManager.notify(downloadIds[0], builder.build());
                            } else {
                                notificationManager.notify(downloadIds[0], builder.getNotification());
                            }
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.i(TAG, "download be paused...");
                            // Freeing the URL lets the tap on the paused notification start it
                            // again.
                            downloadingUrls.remove(downloadUrl);
                            showFailedOrPausedNotification(false);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            LogUtils.i(TAG, "download error, msg: " + e.getMessage());
                            downloadingUrls.remove(downloadUrl);
                            showFailedOrPausedNotification(true);
                        }

                        // Replaces the progress notification under the same id with a paused or
                        // failed one. Its tap sends TYPE_START with the same URL, click ID and
                        // conversion link, so startDownload runs again for that URL.
                        private void showFailedOrPausedNotification(boolean isErr) {
                            Notification.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                builder = new Notification.Builder(DownloadService.this, CHANNEL_ID);
                            } else {
                                builder = new Notification.Builder(DownloadService.this);
                            }
                            builder.setContentTitle((isErr ? "下载失败" : "暂停下载"))
                                    .setContentText("点击从断点处继续下载")
                                    .setSmallIcon(android.R.drawable.stat_sys_download);
                            builder.setProgress(0, 0, false);
                            builder.setOngoing(false);

                            Intent intent = new Intent(DownloadService.this, DownloadService.class);
                            intent.putExtra(DownloadService.EXTRA_TYPE, DownloadService.TYPE_START);
                            intent.putExtra(DownloadService.EXTRA_DOWNLOAD_ID, downloadIds[0]);
                            intent.putExtra(DownloadService.EXTRA_URL, downloadUrl);
                            intent.putExtra(DownloadService.EXTRA_CLICK_ID, clickID);
                            intent.putExtra(DownloadService.EXTRA_CONVERSION_LINK, conversionLink);

                            LogUtils.i(TAG, "download failed: downloadID:" + downloadIds[0] + ", downloadUrl: " + downloadUrl + ", clickID: " + clickID + ", conversionLink: " + conversionLink);

                            // Using the download id as the request code keeps one PendingIntent
                            // per download. Extras do not count toward PendingIntent matching, so
                            // FLAG_UPDATE_CURRENT replaces the earlier pause intent's extras for
                            // this id.
                            builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadIds[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notificationManager.notify(downloadIds[0], builder.build());
                            } else {
                                notificationManager.notify(downloadIds[0], builder.getNotification());
                            }
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // A null or empty path leaves nothing to install or record, so the
                            // notification is cancelled and the URL freed.
                            String downloadFile = task.getTargetFilePath();
                            if (downloadFile == null || downloadFile.equals("")) {
                                LogUtils.i(TAG, "download complete but no vaild apk file return. " +
                                        "internal error, cancel notification and no further action.");
                                // 没拿到apk文件路径，没法进行下一步，只能直接清理通知然后退出
                                notificationManager.cancel(downloadIds[0]);
                                downloadingUrls.remove(downloadUrl);
                                return;
                            }
                            LogUtils.i(TAG, "download complete, downloadID: " + downloadIds[0] + ", apkFile: " + downloadFile);
                            //上报下载完成转化
                            ConversionHandler.reportConversion(DownloadService.this, conversionLink, clickID, ConversionHandler.API_CONVERSION_EVENT.DOWNLOAD_COMPLETE);
                            // The package name is read from the downloaded APK and stored in the
                            // record together with the path.
                            PackageInfo packageInfo = PackageUtils.getPackageInfo(DownloadService.this, downloadFile);
                            String name = getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
                            String titleString = "《" + name + "》下载完成";
                            // Reuses the progress builder, turning the same notification into a
                            // tap-to-install entry that clears itself once tapped.
                            builder.setContentTitle(titleString)
                                    .setContentText("点击进行安装")
                                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                    .setProgress(0, 0, false);
                            builder.setAutoCancel(true); //用户点击后自动消失
                            try {
                                builder.setLargeIcon(((BitmapDrawable) packageInfo.applicationInfo.loadIcon(getPackageManager())).getBitmap());
                            } catch (Exception e) {
                            }
                            Intent intent = new Intent(DownloadService.this, DownloadService.class);
                            intent.putExtra(DownloadService.EXTRA_FILE, downloadFile);
                            intent.putExtra(DownloadService.EXTRA_TYPE, DownloadService.TYPE_INSTALL);
                            // This uses the same request code as the pause intent for this id, so
                            // FLAG_UPDATE_CURRENT switches its extras to TYPE_INSTALL with the
                            // file path.
                            builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadIds[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notificationManager.notify(downloadIds[0], builder.build());
                            } else {
                                notificationManager.notify(downloadIds[0], builder.getNotification());
                            }
                            //启动安装过程
                            ApkInstaller.install(DownloadService.this, new File(downloadFile));
                            // Record fields match the columns written by DownloadRecordTask;
                            // downloadID holds the int id as a string, which DownloadCompleteTask
                            // parses back to cancel the notification.
                            DownloadItem2 item = new DownloadItem2();
                            item.file = downloadFile; //完整路径
                            item.pkg = packageInfo.packageName;
                            item.downloadID = String.valueOf(downloadIds[0]);
                            item.conversionLink = conversionLink;
                            item.clickID = clickID;

                            //持久化安装信息
                            new DownloadRecordTask().execute(item);
                            downloadingUrls.remove(downloadUrl);
                        }
                    })
                    .start();

            // First notification for the task: tapping it while the download runs sends TYPE_PAUSE
            // with this id and URL, because start() has already returned the id.
            Intent intent = new Intent(DownloadService.this, DownloadService.class);
            intent.putExtra(DownloadService.EXTRA_TYPE, DownloadService.TYPE_PAUSE);
            intent.putExtra(DownloadService.EXTRA_DOWNLOAD_ID, downloadIds[0]);
            intent.putExtra(DownloadService.EXTRA_URL, downloadUrl);
            intent.putExtra(DownloadService.EXTRA_CLICK_ID, clickID);
            intent.putExtra(DownloadService.EXTRA_CONVERSION_LINK, conversionLink);
            builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadIds[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(downloadIds[0], builder.build());
            } else {
                notificationManager.notify(downloadIds[0], builder.getNotification());
            }

            LogUtils.i(TAG, "download ID :" + downloadIds[0]);
        }
    }

    /**
     * Reached from a complete notification's tap, with the path taken from the intent's file
     * extra.
     */
    private void installApk(String file) {
        LogUtils.i(TAG, "安装文件：" + file);
        ApkInstaller.install(DownloadService.this, new File(file));
    }

    /**
     * Writes the first DownloadItem2 as one row of the ad table on a background thread; any
     * further items passed to execute are ignored.
     */
    class DownloadRecordTask extends AsyncTask<DownloadItem2, Void, Void> {

        @Override
        protected Void doInBackground(DownloadItem2... items) {
            return insertRecord(items);
        }

        protected Void insertRecord(DownloadItem2... items) {
            if (items != null && items.length > 0) {
                LogUtils.i(TAG, "save download item to db: " + items[0]);
            }
            DownloadItemDao downloadItemDao = DownloadItemDao.getInstance();
            DownloadItem2 item = items[0];
            // Column names map in order to the item fields: file, pkg, downloadID, conversion for
            // conversionLink, and clickID.
            DBUtils.doInsert(APCore.getContext(), downloadItemDao,
                    "ad",
                    DBUtils.buildContentValues(new String[]{"file", "pkg", "downloadID", "conversion", "clickID"}, new String[]{item.file, item.pkg, item.downloadID, item.conversionLink, item.clickID}));
            return null;
        }
    }

    /**
     * Runs the install-complete step off the main thread for the single string passed to execute.
     */
    class DownloadCompleteTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            return processCompletedDownload(strings);
        }

        protected Void processCompletedDownload(String... strings) {
            // Only the first matching record is used; when none matches, nothing is reported,
            // deleted or cancelled.
            List<DownloadItem2> matchedItems = DownloadItemDao.getInstance().queryByFile(strings[0]);
            if (matchedItems.size() == 0) {
                LogUtils.i(TAG, "no match item in download complete db, finish.");
                return null;
            }
            DownloadItem2 matchedItem = matchedItems.get(0);
            LogUtils.i(TAG, "match item:" + matchedItem);
            // Only a valid record triggers the install conversion and the APK deletion; an invalid
            // record is still removed below.
            if (matchedItem.isValid()) {
                LogUtils.i(TAG, "match item is valid, track conversion.");
                //进行安装完成转化上报
                ConversionHandler.reportConversion(DownloadService.this, matchedItem.conversionLink, matchedItem.clickID, ConversionHandler.API_CONVERSION_EVENT.INSTALL_COMPLETE);
                File apkFile = new File(matchedItem.file);
                // The delete result is only logged, so a failed delete leaves the file in place.
                LogUtils.i(TAG, "delete apk file:" + apkFile.getAbsolutePath() + ", result:" + apkFile.delete());
            } else {
                LogUtils.i(TAG, "matched item is not valid, finish");
            }
            LogUtils.i(TAG, "remove match item from db.");
            DownloadItemDao.getInstance().delete(matchedItem);
            LogUtils.i(TAG, "remain downloaditems: " + DownloadItemDao.getInstance().count());
            // downloadID was stored as String.valueOf of the int id, so it parses back to the
            // notification id used during the download.
            notificationManager.cancel(Integer.parseInt(matchedItem.downloadID));

            return null;
        }
    }
}
