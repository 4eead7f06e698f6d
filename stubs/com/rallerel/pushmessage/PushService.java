// Stand-in for the older push service that StartPushServiceReceiver starts (a push connection to
// the maker's push server, which is not rebuilt): it runs as a service and delivers nothing by itself.
package com.rallerel.pushmessage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	public static final String ACTION_START = "com.rallerel.pushmessage.START";

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, PushService.class);
		intent.setAction(ACTION_START);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
