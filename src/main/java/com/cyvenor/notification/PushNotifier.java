package com.cyvenor.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;

/**
 * One push message in the notification bar: the app's name, the message's title, and its picture
 * once loaded; tapping it opens the intent given.
 */
public class PushNotifier {

    static final String CHANNEL_ID = "push";

    private final Context mContext;
    private final PendingIntent mContentIntent;
    private final int mNotificationId;

    public PushNotifier(Context context, PendingIntent contentIntent, int notificationId) {
        mContext = context;
        mContentIntent = contentIntent;
        mNotificationId = notificationId;
    }

    public void show(String appName, String title, String imageUrl) {
        post(appName, title, null);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadBitmap(mContext, imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    post(appName, title, bitmap);
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private void post(String appName, String title, Bitmap picture) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(mContext.getApplicationInfo().icon != 0 ? mContext.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(appName)
                .setContentText(title)
                .setContentIntent(mContentIntent)
                .setAutoCancel(true);
        if (picture != null) {
            builder.setLargeIcon(picture);
        }
        manager.notify(mNotificationId, builder.build());
    }
}
