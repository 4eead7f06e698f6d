/*
 * Builds and updates one status-bar notification under a fixed ID. It is either a non-clearable
 * download-progress notification with a custom layout or a default one that cancels itself. One of
 * the two set methods must run first, because showNotification and changeProgressStatus use the
 * notification they store. changeProgressStatus rebuilds the custom view from the current sizes
 * and reposts it, and cancelNotification removes it by the same ID.
 */
package com.rallerel.imgo.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DiskUtil;

import java.text.DecimalFormat;

@SuppressLint("NewApi")
public class ImgoNotification {
	public static final String NOTIFICATION_TYPE = "notification_type";
	public static final int TYPE_PUSH = 1;
	public static final int TYPE_DOWNLOAD_CACHING = 2;
	public static final int TYPE_DOWNLOAD_CACHED = 3;
	
	
	/** 下载通知操作对象 */
	NotificationManager nm;
	/**
	 * Null until a set method runs; each set call replaces it with a new object.
	 */
	Notification notification;
	Context mContext;
	/**
	 * Built once by setDownloadNotification and replaced on every changeProgressStatus.
	 */
	RemoteViews remoteView = null;
	
	int notificationID;
	PendingIntent contentIntent;
	public ImgoNotification(Context context, PendingIntent pendingIntent, int notifiationID) {
		this.mContext = context;
		this.notificationID = notifiationID;
		this.contentIntent = pendingIntent;
		nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void setDownloadNotification(final int iconId, String titelExpand, int totalSize, int currentSize, int layoutId) {
		int sdkVer = android.os.Build.VERSION.SDK_INT;
		String simpleTitle = "";
		// From API 11 the builder is used with an empty title and text; build() exists only from
		// Jelly Bean, so getNotification() covers API 11 to 15.
		if (sdkVer >= 11) {
			Notification.Builder builder = new Notification.Builder(mContext).setContentTitle(simpleTitle).setContentText(simpleTitle)
					.setSmallIcon(iconId).setWhen(System.currentTimeMillis());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = builder.build();
			} else {
				notification = builder.getNotification();
			}
		} else {
			notification = new Notification(R.mipmap.ic_launcher, titelExpand, System.currentTimeMillis());
		}
		
		// A plain assignment, so FLAG_NO_CLEAR is the only flag and the user cannot swipe the
		// download notification away.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.contentIntent = contentIntent;
		
		// The custom view is built and attached only while remoteView is null; after that,
		// changeProgressStatus refreshes the layout.
		if (remoteView == null) {
			remoteView = new RemoteViews(mContext.getPackageName(), layoutId);
			remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
			remoteView.setTextViewText(R.id.tvTitle, titelExpand);
			remoteView.setTextViewText(R.id.tvTips, mContext.getString(R.string.download_caching));
			remoteView.setTextViewText(R.id.tvPercent, getPercentStr(totalSize, currentSize));
			// The bar's maximum is 100 and the percent is truncated by the cast, e.g. 33.9 shows
			// as 33.
			remoteView.setProgressBar(R.id.downloadProgress, 100, (int)getPercent(totalSize, currentSize), false);
			notification.contentView = remoteView;
		}
	}
	
	public void showNotification() {
		nm.notify(notificationID, notification);
	}
	
	public void setDefaultNotification(String notifyTitel, String notifyContent) {
		int sdkVer = Build.VERSION.SDK_INT;
		if (sdkVer >= 11) {
			Notification.Builder builder = new Notification.Builder(mContext).setContentTitle(notifyTitel)
					.setContentText(notifyContent).setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = builder.build();
			} else {
				notification = builder.getNotification();
			}
		} else {
			notification = new Notification(R.mipmap.ic_launcher, notifyTitel, System.currentTimeMillis());
		}
		
		// The first line replaces any existing flags; together the two make the notification alert
		// only once and dismiss itself when tapped.
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.contentIntent = contentIntent;
		
		// Before Honeycomb the constructor sets no content title or text, so setLatestEventInfo
		// supplies them together with the click intent.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			notification.setLatestEventInfo(mContext, notifyTitel, notifyContent, contentIntent);
		}
	}
	
	public static String getPercentStr(int totalSize, int currentSize) {
		DecimalFormat df = new DecimalFormat("0.0");
		// E.g. total 200 and current 50 give the formatted total size followed by (进度25.0%), with
		// one decimal place.
		String percentStr = DiskUtil.formatSize(totalSize) + "(" + "进度" + df.format((getPercent(totalSize, currentSize))) + "%)";
		return percentStr;
	}
	
	public static float getPercent(int totalSize, int currentSize) {
		// Casting before dividing avoids integer division: 50/200 gives 0.25 instead of 0, so the
		// result is 25.0. A totalSize of 0 gives NaN or Infinity rather than an exception.
		float curPer = (float)currentSize / totalSize;
		return 100 * curPer;
	}
	
	public void changeProgressStatus(String titelExpand, int totalSize, int currentSize, int layoutId) {
		// Builds a fresh RemoteViews each time. Reposting under the same ID lets the system update
		// the existing notification instead of adding another.
		remoteView = new RemoteViews(mContext.getPackageName(), layoutId);
		remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
		remoteView.setTextViewText(R.id.tvTitle, titelExpand);
		remoteView.setTextViewText(R.id.tvTips, mContext.getString(R.string.download_caching));
		remoteView.setTextViewText(R.id.tvPercent, getPercentStr(totalSize, currentSize));
		remoteView.setProgressBar(R.id.downloadProgress, 100, (int)getPercent(totalSize, currentSize), false);
		notification.contentView = remoteView;
		nm.notify(notificationID, notification);
	}
	
	public void cancelNotification() {
		nm.cancel(notificationID);
	}
}
