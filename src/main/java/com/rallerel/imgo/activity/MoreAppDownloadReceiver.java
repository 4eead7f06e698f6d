package com.rallerel.imgo.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * When an app download started from the hot-apps page completes, opens the downloaded package for
 * installation.
 */
class MoreAppDownloadReceiver extends BroadcastReceiver {
	final MoreAppActivity activity;

	MoreAppDownloadReceiver(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (id == -1L || downloadManager == null) {
			return;
		}
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
					== DownloadManager.STATUS_SUCCESSFUL) {
				String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.parse(uri), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(install);
			}
		} finally {
			cursor.close();
		}
	}
}
