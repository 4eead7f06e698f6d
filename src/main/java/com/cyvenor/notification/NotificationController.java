package com.cyvenor.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * One download notification (a video or an APK): its progress while downloading, then done or
 * paused; tapping it opens the intent given. Call init before showing it.
 */
public class NotificationController {

    static final String CHANNEL_ID = "download";

    /** Request code of the notification's PendingIntent. */
    public int requestCode;

    private final Context mContext;
    private final PendingIntent mContentIntent;
    private final int mNotificationId;
    private NotificationManager mManager;
    private Notification.Builder mBuilder;
    private boolean mComplete;
    private boolean mDownloading;

    public NotificationController(Context context, PendingIntent contentIntent, int notificationId) {
        mContext = context;
        mContentIntent = contentIntent;
        mNotificationId = notificationId;
    }

    public void init() {
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mManager.getNotificationChannel(CHANNEL_ID) == null) {
                mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads",
                        NotificationManager.IMPORTANCE_LOW));
            }
            mBuilder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(mContext);
        }
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentIntent(mContentIntent)
                .setOnlyAlertOnce(true);
    }

    /** A video download's progress, from its sizes in bytes. */
    public void updateProgress(int videoId, String imageUrl, String videoName, long totalSize, long completeSize) {
        int progress = totalSize > 0 ? (int) (completeSize * 100 / totalSize) : 0;
        show(videoName, progress + "%", progress, false);
    }

    /** A finished video download. */
    public void showComplete(String imageUrl, String videoName) {
        if (mBuilder == null) {
            init();
        }
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true);
        show(videoName, "Download complete", 100, true);
    }

    /** The state of an APK download: finished, or still running (false after a pause or error). */
    public void setDownloading(boolean complete, boolean downloading) {
        mComplete = complete;
        mDownloading = downloading;
    }

    /** An APK download's progress, with a status text when it is paused or failed. */
    public void updateProgress(String fileId, String packageName, String title, String text, int progress) {
        show(title != null ? title : packageName, text != null ? text : (mDownloading ? "Downloading" : ""), progress, false);
    }

    /** A finished APK download, ready to install. */
    public void updateNotification(String fileId, String packageName) {
        if (mBuilder == null) {
            init();
        }
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true);
        show(packageName, mComplete ? "Tap to install" : "", 100, true);
    }

    public void cancelNotification() {
        if (mManager != null) {
            mManager.cancel(mNotificationId);
        }
    }

    private void show(String title, String text, int progress, boolean done) {
        if (mBuilder == null) {
            init();
        }
        mBuilder.setContentTitle(title).setContentText(text);
        if (done) {
            mBuilder.setProgress(0, 0, false);
        } else {
            mBuilder.setProgress(100, Math.max(0, Math.min(100, progress)), false);
        }
        mManager.notify(mNotificationId, mBuilder.build());
    }
}
