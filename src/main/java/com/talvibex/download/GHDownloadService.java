package com.talvibex.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the game hall's download manager for the app's lifetime; when the service ends, the
 * running downloads are stopped and their states stored, to be resumed later.
 */
public class GHDownloadService extends Service {

	private static GHDownloadManager sDownloadManager;

	public static synchronized GHDownloadManager getDownloadManager(Context context) {
		if (sDownloadManager == null) {
			Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			sDownloadManager = new GHDownloadManager(appContext);
			try {
				appContext.startService(new Intent(appContext, GHDownloadService.class));
			} catch (RuntimeException e) {
				// not allowed from the background: the manager works without the service
				e.printStackTrace();
			}
		}
		return sDownloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		synchronized (GHDownloadService.class) {
			if (sDownloadManager != null) {
				sDownloadManager.backupDownloadInfoList();
			}
		}
		super.onDestroy();
	}
}
