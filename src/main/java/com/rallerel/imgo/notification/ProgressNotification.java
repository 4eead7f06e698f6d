/*
 * Builds status-bar notifications for download progress in a custom RemoteViews layout, and plain
 * title-and-text messages. showProgress and showMessage only build the notification, and show
 * posts it. updateProgress rebuilds the views and posts under the same id, which replaces the
 * shown notification. showProgress or showMessage must run before show or updateProgress, which
 * both use the notification field.
 */
package com.rallerel.imgo.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.StorageUtils3;

import java.text.DecimalFormat;

@SuppressLint("NewApi")
public class ProgressNotification {
	Context context;
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent contentIntent;
	int notificationId;
	
	RemoteViews remoteViews = null;

	public ProgressNotification(Context context, PendingIntent contentIntent, int notificationId) {
		this.context = context;
		this.notificationId = notificationId;
		this.contentIntent = contentIntent;
		this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE); 
	}
	
	/**
	 * For total 200 and current 50, the percent is 25.0, giving formatSize(200) followed by the
	 * label and "25.0%)".
	 */
	public static String formatProgressText(int mgTotal, int mgCurrent) {  
		DecimalFormat df = new DecimalFormat( "0.0"); 
		String result = StorageUtils3.formatSize(mgTotal) + "(进度" + df.format(computeProgressPercent(mgTotal, mgCurrent)) + "%)";
		return result;
    }  
	
	/**
	 * Float division means a total of 0 gives Infinity, or NaN when current is also 0, rather than
	 * throwing.
	 */
	public static float computeProgressPercent(int mgTotal, int mgCurrent) {
		return ((float)mgCurrent / (float)mgTotal) * 100f;
	}
	
	public void show() {
		notificationManager.notify(notificationId, notification);
	}

	@SuppressWarnings("deprecation")
	public void showProgress(int iconSmall, String title, int mgTotal, int mgCurret, int nResContentView) {
		// On API 11 and above the builder is used, with build() from API 16 and getNotification()
		// before that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Notification.Builder builder = new Notification.Builder(context)
					.setContentTitle("").setContentText("")
					.setSmallIcon(iconSmall)
					.setWhen(System.currentTimeMillis());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = builder.build();
			} else {
				notification = builder.getNotification();
			}
		} else {
			notification= new Notification(2130837663, title, System.currentTimeMillis());
		}
		// The flags are set outright, not combined, so the user cannot swipe the notification away
		// during the download.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.contentIntent = contentIntent;
		
		// The views are built only on the first call, and later calls keep the existing
		// remoteViews.
		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(), nResContentView);
			remoteViews.setImageViewResource(R.id.image, 2130837663);
			remoteViews.setTextViewText(R.id.title, title);
			remoteViews.setTextViewText(R.id.text, context.getString(2131034345));
			remoteViews.setTextViewText(R.id.progress_text,formatProgressText(mgTotal, mgCurret));
			// The bar runs from 0 to 100, and the cast truncates, so 37.9 shows as 37.
			remoteViews.setProgressBar(R.id.progress_bar, 100, (int)computeProgressPercent(mgTotal, mgCurret), false);
			notification.contentView = remoteViews;
		}
	}
	
	public void updateProgress(String title, int mgTotal, int mgCurret, int nResContentView) {
		// Each update builds fresh views rather than changing the old ones, and notify under the
		// same id replaces the notification.
		remoteViews = new RemoteViews(context.getPackageName(), nResContentView);
		remoteViews.setImageViewResource(R.id.image, 2130837663);
		remoteViews.setTextViewText(R.id.title, title);
		remoteViews.setTextViewText(R.id.text, context.getString(2131034345));
		remoteViews.setTextViewText(R.id.progress_text,formatProgressText(mgTotal, mgCurret));
		remoteViews.setProgressBar(R.id.progress_bar, 100, (int)computeProgressPercent(mgTotal, mgCurret), false);
		notification.contentView = remoteViews;
		notificationManager.notify(notificationId, notification);
	}
	
	@SuppressWarnings("deprecation")
	public void showMessage(String title, String text) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Notification.Builder builder = new Notification.Builder(context)
					.setContentTitle(title).setContentText(text)
					.setSmallIcon(2130837663)
					.setWhen(System.currentTimeMillis());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = builder.build();
			} else {
				notification = builder.getNotification();
			}
		} else {
			notification= new Notification(2130837663, title, System.currentTimeMillis());
		}
		
		// This replaces FLAG_NO_CLEAR. AUTO_CANCEL then dismisses the notification when it is
		// tapped.
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.contentIntent = contentIntent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Before Honeycomb no builder sets the title and text, so they are filled in here.
			notification.setLatestEventInfo(context, title, text, contentIntent);
		}
	}

	/**
	 * Removes whichever notification was last posted under this id.
	 */
	public void cancel() {
		this.notificationManager.cancel(notificationId);
	}
	
}
