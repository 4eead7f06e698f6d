/*
 * Handles taps and dismissals on APK download notifications, keyed by the APK URL extra. A delete
 * removes the pool entry for both types. A click on a completed download cancels and removes its
 * notification, then installs the APK. A click on a running download toggles pause or resume,
 * passing the UUID and notification ID. Any other type does nothing.
 */
package com.cyvenor.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.notification.NotificationController;
import com.cyvenor.offline.apkDownload.APKNotificationPool;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;

/**
 * 按钮监听
 */
public class NotificationReceiver extends BroadcastReceiver {

	/**
	 * 删除通知栏涌出对应的APK下载
	 */
	public static final String ACTION_DELETE = "notification.apk.download.delete";
	/**
	 * 点击通知栏 安装APK和暂停/继续下载
	 */
	public static final String ACTION_CLICK = "notification.apk.download.click";

	/**
	 * APK下载完成
	 */
	public static final int TYPE_APK_COMPLETE = 2;

	/**
	 * APK未完成
	 */
	public static final int TYPE_APK_DOWNLOADING = 1;
	
	/**
	 * 默认
	 */
	public static final int DEFAULT = -1;

	/**
	 * 通知栏类型
	 */
	public static final String TYPE = "notificationType";
	/**
	 * 通知栏指定APK的URL
	 */
	public static final String URL = "notificationURL";

	/**
	 * 通知栏指定APK的UUID
	 */
	public static final String UUID = "notificationUUID";

	public static final String NOTIFICATION_ID = "notificationID";

	/**
	 * 根据对应的Action处理相应的操作
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A missing type becomes DEFAULT, which falls into the no-op branches.
		int type = intent.getIntExtra(TYPE,DEFAULT);
		String mURL = intent.getStringExtra(URL);
		String UUID = intent.getStringExtra(NotificationReceiver.UUID);
		// -1 is passed through as the notification ID when the extra is absent.
		int mNotificationID = intent.getIntExtra(NOTIFICATION_ID, -1);
		if (ACTION_DELETE.equals(action)) {
			switch (type) {
			case TYPE_APK_COMPLETE:
			case TYPE_APK_DOWNLOADING:
				APKNotificationPool.getInstance().deleteAPKNotification(mURL);
				break;

			default:
				break;
			}
		} else if (ACTION_CLICK.equals(action)) {
			NotificationController notification;
			switch (type) {
			case TYPE_APK_COMPLETE:
				// The pool may return null for this URL, so the cancel step is guarded; removal
				// and install still run.
				notification = APKNotificationPool.getInstance()
						.getAPKNotification(mURL);
				if (notification != null) {
					notification.cancelNotification();
				}
				APKNotificationPool.getInstance().deleteAPKNotification(mURL);
				ApkDownloaderManager.getInstance().installAPK(mURL);
				break;
			case TYPE_APK_DOWNLOADING:
				// A null or empty URL makes the click a no-op.
				if (!TextUtils.isEmpty(mURL)) {
					ApkDownloaderManager.getInstance().pauseOrResumeApkDownload(
							context,UUID, mURL,mNotificationID);
				}
				break;
			default:
				break;
			}

		}
	}

}
