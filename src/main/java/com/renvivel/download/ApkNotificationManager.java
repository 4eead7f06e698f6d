package com.renvivel.download;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.notification.NotificationController;
import com.rallerel.imgo.util.ApkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The notifications of the app packages that download ads fetch, one per url; the ad SDK's
 * NotificationReceiver deletes them and installs the package that {@link AdClickHandler} saved.
 */
public class ApkNotificationManager {

    private static ApkNotificationManager instance;

    private final Context context;
    private final Map<String, NotificationController> notifications = new HashMap<>();

    private ApkNotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApkNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApkNotificationManager(context);
        }
        return instance;
    }

    /** The url's notification, made the first time it is asked for. */
    public synchronized NotificationController getNotification(String url) {
        NotificationController notification = notifications.get(url);
        if (notification == null) {
            notification = new NotificationController(context, null, new Random().nextInt(10000));
            notification.init();
            notifications.put(url, notification);
        }
        return notification;
    }

    public synchronized void deleteAPKNotification(String url) {
        notifications.remove(url);
    }

    /** Installs the url's package once its download has ended. */
    public void installAPK(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdClickHandler downloads = AdClickHandler.getInstance(context);
        if (downloads.isDownloaded(url)) {
            File file = downloads.getFile(url);
            ApkUtil.installApk(file.getAbsolutePath());
        }
    }
}
