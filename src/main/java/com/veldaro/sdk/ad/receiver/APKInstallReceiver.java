/*
 * Handles package-install broadcasts for APKs the SDK downloaded. It takes the package name and
 * drops a repeat of the same package within two seconds. Below API 26 it hands the work to
 * DownloadService, falling back to an in-receiver InstallTask if that throws; on 26 and above it
 * uses InstallTask directly. InstallTask finds stored download records for the package. If the
 * first record is valid, it reports an INSTALL_COMPLETE conversion and deletes the APK. Either way
 * it removes the record and cancels the notification keyed by its downloadID.
 */
package com.veldaro.sdk.ad.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.veldaro.sdk.ad.download.DownloadItem2;
import com.veldaro.sdk.ad.download.DownloadItemDao;
import com.veldaro.sdk.ad.api.ConversionHandler;
import com.veldaro.sdk.ad.service.DownloadService;
import com.veldaro.sdk.core.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * receiver to listen apk install complete event.
 */
public class APKInstallReceiver extends BroadcastReceiver {
	private static final String TAG = "APKInstallReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// For a package: URI the scheme-specific part is the package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		LogUtils.i(TAG, "reveive installed app package: " + packageName);
		// InstallTask is an inner class that reads this context and notification manager from the
		// receiver.
		this.context = context;
		notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		long currentTime = System.currentTimeMillis();
		// Example: a package arrives at t=1000, then again at 2500; 1500 <= 2000, so the second is
		// skipped, while one at 3500 would be handled. The "<" test keeps an equal or earlier
		// clock reading from counting as a duplicate.
		if (null != lastPackage && lastPackage.equals(packageName) && lastInstallTime < currentTime && currentTime - lastInstallTime <= DUPLICATE_WINDOW_MS) {
			LogUtils.i(TAG, "receive same pkg install broadcast in a very short time, treat it as a duplicate broadcast and do not handle it.");
		} else {
			// The time and package update only when a broadcast is handled, so the window runs
			// from the last handled broadcast.
			lastInstallTime = currentTime;
			lastPackage = packageName;

			// Below API 26 the work goes to a service; from 26 on, Android restricts starting
			// background services.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				LogUtils.i(TAG, "current device's os version is smaller than 26, use background service to handle this install broadcast.");
				try {
					DownloadService.handleInstallComplete(context, packageName);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.i(TAG, "something went wrong when trying to start a service to handle the install complete event, using receiver itself to handle this install broadcast");
					new InstallTask().execute(packageName);
				}
			} else {
				LogUtils.i(TAG, "current device's os version is larger than or equal to 26, use receiver itself to handle this install brodcast.");
				new InstallTask().execute(packageName);
			}
		}
	}

	/**
	 * Duplicate window of 2000 ms.
	 */
	private static final int DUPLICATE_WINDOW_MS = 1000 * 2;

	/**
	 * Static, so the last package and time persist across receiver instances within the process.
	 */
	private static long lastInstallTime = 0;

	private static String lastPackage = null;

	private Context context;

	private NotificationManager notificationManager;

	class InstallTask extends AsyncTask<String, Void, Void> {

		private InstallTask() {}

		@Override
		protected Void doInBackground(String... packages) {
			// Only the first package argument is used.
			String packageName = packages[0];
			List<DownloadItem2> downloadItems = DownloadItemDao.getInstance().findByPackageName(packageName);
			// Nothing stored for this package means there is nothing to report or clean up.
			if (downloadItems.size() == 0) {
				LogUtils.i(TAG, "no match item in download complete db, finish.");
				return null;
			}

			// Only the first matching record is processed; any other matches stay in storage.
			DownloadItem2 matchItem = downloadItems.get(0);
			LogUtils.i(TAG, "match item:" + matchItem);
			if (matchItem.isValid()) {
				LogUtils.i(TAG, "match item is valid, track conversion.");
				// The conversion is reported before the APK file is deleted.
				ConversionHandler.reportConversion(context, matchItem.conversionLink, matchItem.clickID, ConversionHandler.API_CONVERSION_EVENT.INSTALL_COMPLETE);

				File apkFile = new File(matchItem.file);
				boolean deleteResult = apkFile.delete();
				LogUtils.i(TAG, "delete apk file:" + apkFile.getAbsolutePath() + ", result:" + deleteResult);
			} else {
				LogUtils.i(TAG, "matched item is not valid, finish");
			}

			LogUtils.i(TAG, "remove match item from db.");
			// The record is removed whether or not it was valid, so a repeat broadcast for this
			// package finds one fewer match.
			DownloadItemDao.getInstance().remove(matchItem);
			LogUtils.i(TAG, "remain downloaditems: " + DownloadItemDao.getInstance().queryAll());
			// downloadID doubles as the notification id; a non-numeric value makes parseInt throw
			// NumberFormatException.
			notificationManager.cancel(Integer.parseInt(matchItem.downloadID));
			return null;
		}
	}
}
