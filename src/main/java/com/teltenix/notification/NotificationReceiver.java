/*
 * Handles APK notification broadcasts: the action picks between delete and click, and the int
 * extra stored under TYPE picks the APK case. A delete for the download or install type removes
 * the URL's notification through ApkNotificationManager. A click acts only for the install type:
 * it cancels the shown notification, removes its record and then starts the install. Every other
 * pair of action and type is ignored.
 */
package com.teltenix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvivel.download.ApkNotificationManager;

/**
 * apk广告点击接收广播
 */
public class NotificationReceiver extends BroadcastReceiver {

    public static final String ACTION_DELETE = "mgmi_notification.apk.download.delete";
    public static final String ACTION_CLICK = "mgmi_notification.apk.download.click";

    public static final String TYPE = "notificationType";

    public static final String URL = "notificationURL";
    public static final String UUID = "notificationUUID";
    public static final String NOTIFICATION_ID_KEY = "fznotificationID";

    public static final int DEFAULT = -1;
    public static final int TYPE_APK_DOWNLOAD = 47361;
    public static final int TYPE_APK_INSTALL = 47362;

    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing type extra yields DEFAULT (-1), which matches no case, so the broadcast does
        // nothing.
        int type = intent.getIntExtra(TYPE, DEFAULT);
        // The URL is the key that each ApkNotificationManager call below uses to find the
        // notification.
        String url = intent.getStringExtra(URL);
        if (ACTION_DELETE.equals(action)) {
            switch (type) {
                case TYPE_APK_DOWNLOAD:
                case TYPE_APK_INSTALL:
                    ApkNotificationManager.getInstance(context).deleteAPKNotification(url);
                    ApkNotificationManager.getInstance(context).deleteAPKNotification(url);
                    break;
                default:
                    break;
            }
        } else if (ACTION_CLICK.equals(action)) {
            switch (type) {
                case TYPE_APK_INSTALL:
                    ApkNotificationManager manager = ApkNotificationManager.getInstance(context);
                    manager.getNotification(url).cancelNotification();
                    //顺序不要乱
                    manager.deleteAPKNotification(url);
                    manager.installAPK(url);
                    break;
                default:
                    break;
            }
        }
    }
}
