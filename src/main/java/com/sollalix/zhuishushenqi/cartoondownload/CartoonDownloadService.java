/*
 * An unbound service that turns start intents into commands on the shared DownloadManager2 and
 * initialises the database when created. Type 5 queues a batch of tasks for a bookid and tocid
 * with resuming switched off. Type 3 only switches resuming on.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sollalix.zhuishushenqi.db.helper.DbInitializer;

import java.util.ArrayList;

public class CartoonDownloadService extends Service {

	private DownloadManager2 downloadManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; commands arrive only through startService
		// intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.downloadManager = DownloadManager2.getInstance(this);
		DbInitializer.init();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system can restart the service with a null intent, and there is nothing to dispatch
		// then.
		if (intent == null)
			return super.onStartCommand(null, flags, startId);
		// A missing type gives -1, which matches no case, so nothing happens.
		int type = intent.getIntExtra("type", -1);
		switch (type) {
		case 5:// 批量添加下载任务
			ArrayList tasks = intent
					.getParcelableArrayListExtra("add_downtask");
			String bookid = intent.getStringExtra("bookid");
			String tocid = intent.getStringExtra("tocid");
			// Resuming is cleared before the new batch is queued; only type 3 sets it back to
			// true.
			downloadManager.setResuming(false);
			downloadManager.addTasks(tasks, bookid, tocid);
			break;
		case 3:
			downloadManager.setResuming(true);
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
